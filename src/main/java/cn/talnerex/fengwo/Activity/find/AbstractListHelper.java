/*
 * Keeps one list of items for a paged list screen and feeds it to a lazily created adapter,
 * leaving subclasses to build the adapter, copy items into it and start the actual refresh or
 * load-more requests. Callers create the adapter with ensureAdapter, then call startRefresh or
 * loadMore. When results arrive they pass them to replaceItems or appendItems and call
 * stopLoading. Each change to the items goes through notifyDataChanged into fillAdapter.
 */
package cn.talnerex.fengwo.Activity.find;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractListHelper<E, A extends ListAdapter> {
    private A adapter;
    protected String key;
    private List<E> items;
    /**
     * Both flags are raised by startRefresh, only loadingMore by loadMore, and both are cleared
     * together only by stopLoading.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private boolean active;

    public AbstractListHelper() {
        super();
        this.items = new ArrayList();
        this.refreshing = false;
        this.loadingMore = false;
        this.active = false;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Must run before notifyDataChanged, since the adapter stays null until then and fillAdapter
     * is handed whatever getAdapter returns.
     */
    public void ensureAdapter() {
        if(this.adapter == null) {
            this.adapter = this.createAdapter();
        }
    }

    public List<E> getItems() {
        return this.items;
    }

    /**
     * A null list still clears the items and refreshes the adapter, leaving it empty.
     */
    public void replaceItems(List<E> list) {
        this.items.clear();
        if(list != null) {
            this.items.addAll(list);
        }

        this.notifyDataChanged();
    }

    /**
     * Unlike replaceItems, a null list is ignored and the adapter is not notified.
     */
    public void appendItems(List<E> list_entity) {
        if(list_entity != null) {
            this.items.addAll(list_entity);
            this.notifyDataChanged();
        }
    }

    public void notifyDataChanged() {
        this.fillAdapter(this.getAdapter(), this.getItems());
    }

    public boolean isRefreshing() {
        return this.refreshing;
    }

    public A getAdapter() {
        return this.adapter;
    }

    public void startRefresh() {
        this.refreshing = true;
        this.loadingMore = true;
        this.onStartRefresh();
    }

    public void loadMore() {
        this.loadingMore = true;
        this.onStartLoadMore();
    }

    public abstract void fillAdapter(A adapter, List<E> items);

    public abstract A createAdapter();

    protected abstract void onStartRefresh();

    protected abstract void onStartLoadMore();

    public void stopLoading() {
        this.refreshing = false;
        this.loadingMore = false;
    }

    public boolean isLoadingMore() {
        return this.loadingMore;
    }

    /**
     * A null key is stored as "0"; subclasses send the stored key with their load-more requests.
     */
    public void setKey(String key) {
        if(key == null) {
            key = "0";
        }

        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * Shows a cancellable list dialog at once and returns the builder, not the shown dialog; back
     * or a tap outside dismisses it without calling the listener.
     */
    protected static AlertDialog.Builder showChoiceDialog(Context context, String title, String[] choices, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(choices, listener);
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        return builder;
    }
}
