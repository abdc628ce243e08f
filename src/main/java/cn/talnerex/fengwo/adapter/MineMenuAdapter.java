/*
 * Menu list adapter whose rows come from each AccountItem's own view factory. Binding only picks a
 * background selector from the row's position, so the rows read as one grouped block with distinct
 * top, middle and bottom rows.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.callback.AccountItem;

import java.util.List;

public class MineMenuAdapter extends BaseListAdapter<AccountItem> {
	public MineMenuAdapter(Context context, List<AccountItem> list) {
		super(context, list);
	}

	@Override
	public View newView(LayoutInflater layoutInflater, int position,
			AccountItem item, ViewGroup container) {
		return item.getView2(getContext(), position, null, container);
	}

	@Override
	public void bindView(View view, int position, AccountItem item) {
		applyBackground(view, position);
	}

	private void applyBackground(View view, int position) {
		// With three rows, position 0 gets the top selector, 1 the middle one and 2 the bottom
		// one; a list of a single row gets the standalone selector instead.
		if (getCount() == 1 && position == 0) {
			view.setBackgroundResource(DrawableIds.bg_mine_item_selector);
		} else if (getCount() > 1) {
			if (position == 0) {
				view.setBackgroundResource(DrawableIds.bg_mine_top_item_selector);
			} else if (position == getCount() - 1) {
				view.setBackgroundResource(DrawableIds.bg_mine_bottom_item_selector);
			} else {
				view.setBackgroundResource(DrawableIds.bg_mine_mid_item_selector);
			}
		}
	}
}
