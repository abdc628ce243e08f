/*
 * ItemBinder that hands the row's views and the activity's current userConfig to
 * UserDetailAct.bindFriendState, which decides the row's look.
 */
package cn.talnerex.fengwo.Activity.other;

class FriendAddBinder implements ItemBinder {
    final UserDetailStepper owner;

    FriendAddBinder(UserDetailStepper detailStepper) {
        this.owner = detailStepper;
    }

    public void bind(LockableItem item, ItemViewHolder2 itemViewHolder2) {
        owner.activity.bindFriendState(itemViewHolder2, owner.activity.userConfig);
    }
}
