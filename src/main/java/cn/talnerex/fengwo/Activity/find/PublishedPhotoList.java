/*
 * Lists the photos one user has posted, fetching pages from RemoteApi and showing them through an
 * AlbumAdapter2 whose taps go to PhotoItemCallback. isSelf is fixed at construction by comparing
 * userId with the logged-in account. It is passed to the adapter and decides whether a long press
 * offers the choice dialog.
 */
package cn.talnerex.fengwo.Activity.find;

import android.widget.ListAdapter;

import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.adapter.AlbumActionListener;
import cn.talnerex.fengwo.adapter.AlbumAdapter2;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.RemoteApi;

import java.util.List;

public class PublishedPhotoList extends AbstractListHelper {
    BaseAct activity;
    private AlbumActionListener callback;
    int count;
    int userId;
    boolean isSelf;

    public PublishedPhotoList(BaseAct activity, int userId) {
        super();
        // Created before the other fields are set, which works because the callback reads this
        // list's fields only when a tap arrives.
        this.callback = new PhotoItemCallback(this);
        this.activity = activity;
        this.userId = userId;
        this.isSelf = userId == AccountManager.getInstance().getUserInfo().getUserId();
    }

    public void fillAdapter(ListAdapter adapter, List items) {
        this.bindPhotoAdapter((AlbumAdapter2) adapter, items);
    }

    public ListAdapter createAdapter() {
        return this.newAdapter();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void onStartRefresh() {
        // A refresh asks for the first page with an empty key; load-more sends the stored key
        // under a separate tag.
        RemoteApi.getInstance().queryTargetSymbol("PhotoPublishData", this.userId, "");
    }

    public void onStartLoadMore() {
        RemoteApi.getInstance().queryTargetSymbol("PhotoPublishData_MORE", this.userId, this.key);
    }

    public AlbumAdapter2 newAdapter() {
        return new AlbumAdapter2(this.activity, this.callback, this.isSelf);
    }

    public void bindPhotoAdapter(AlbumAdapter2 adapter, List<HoneyPosted> posts) {
        adapter.setPosts(posts, this.isSelf);
    }
}
