/*
 * Shows user details for one user ID in a UserDetailAdapter, with refresh delegated to
 * UserDetailManager.
 */
package cn.talnerex.fengwo.Activity.find;

import android.widget.ListAdapter;

import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.adapter.UserDetailAdapter;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.UserDetailManager;

import java.util.List;

public class UserList extends AbstractListHelper {
    protected BaseAct activity;
    protected int userId;

    public UserList(BaseAct activity, int userId) {
        super();
        this.activity = activity;
        this.userId = userId;
    }

    public void fillAdapter(ListAdapter adapter, List items) {
        this.bindUserAdapter((UserDetailAdapter) adapter, items);
    }

    public ListAdapter createAdapter() {
        return this.newAdapter();
    }

    protected void onStartRefresh() {
        // Nothing comes back from this call, so loaded users reach the list only when other code
        // calls replaceItems.
        UserDetailManager.getInstance().refreshUserDetail(this.userId, 0);
    }

    /**
     * Empty, so loadMore only sets the loadingMore flag, which stays set until stopLoading.
     */
    protected void onStartLoadMore() {
    }

    public UserDetailAdapter newAdapter() {
        return new UserDetailAdapter(this.activity.getContext());
    }

    public void bindUserAdapter(UserDetailAdapter adapter, List<UserDetail> userList) {
        adapter.swapItems(userList);
    }
}
