/*
 * Holds an optional list of items and splits row creation from row binding. getView asks the
 * subclass for a new view only when no recycled view is supplied, and then always binds the item
 * for that position. A null list counts as empty, and a position outside the list yields a null
 * item. swapItems replaces the list and notifies observers, and it invalidates them when the new
 * list is null.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context        context;
	protected LayoutInflater inflater;
	/**
	 * May be null; getCount and getItem both treat null as an empty list.
	 */
	private List<T>         items;
	
	
	public BaseListAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	public BaseListAdapter(Context context, List<T> data) {
		this(context);
		this.items = data;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		// Returns null instead of throwing for a null list or for any position outside 0..size-1,
		// so bindView can receive a null item.
		return items == null || position < 0 || position >= items.size() ? null : 
			items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift when items are inserted or removed.
		return position;
	}

	public List<T> getItems() {
		return items;
	}
	
	public abstract View newView(LayoutInflater inflater, int position, T item, ViewGroup parent);

	public abstract void bindView(View view, int position, T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T t = getItem(position);
		if (convertView == null) {
			// Recycled views skip newView, so bindView must reset every piece of per-row state it
			// sets.
			convertView = newView(inflater, position, t, parent);
		}
		bindView(convertView, position, t);
		return convertView;
	}

	public Context getContext() {
		return context;
	}
	
	/**
	 * Replaces the items and returns the previous list, or null if the same list was passed.
	 */
	public List<T> swapItems(List<T> data) {
		if ( data == items ) {
			notifyDataSetChanged();
			return null;
		} else {
			List<T> retData = items;
			items = data;
			if ( items != null ) {
				 notifyDataSetChanged();
			} else {
				 notifyDataSetInvalidated();
			}
			return retData;
		}
	}
}
