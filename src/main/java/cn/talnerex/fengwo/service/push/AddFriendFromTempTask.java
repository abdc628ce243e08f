/*
 * Turns a pending TFriendTemp entry plus the fetched UserDetail into a Friend row. Type, group and
 * remark come from the temp entry, and the sort key comes from the index letter of the remark.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.Friend;
import cn.talnerex.fengwo.model.FriendTemp;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendTable;
import cn.talnerex.fengwo.utils.StringUtils;

class AddFriendFromTempTask implements DataTableCallback {
    final FriendSyncTask owner;
    final UserDetail userDetail;
    final FriendTemp friendTemp;
    final ItemState result;

    AddFriendFromTempTask(FriendSyncTask owner, UserDetail userDetail, FriendTemp friendTemp, ItemState result) {
        this.owner = owner;
        this.userDetail = userDetail;
        this.friendTemp = friendTemp;
        this.result = result;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        Friend friend = new Friend(userDetail);
        // These are narrowing casts, so type and group values outside the short range wrap.
        friend.setFriendType((short) friendTemp.getFriendType());
        friend.setFriendGroupId((short) friendTemp.getFriendGroupId());
        String temp = friendTemp.getFriendName();
        friend.setRemark(temp);
        // Falls back to the user's name when the remark is blank, so an entry without a remark
        // still gets a sort key.
        String key = StringUtils.getIndexLetter(StringUtils.isBlank(temp) ? friend.getName() : temp);
        friend.setSortKey(key);
        ((FriendTable) adapter).deleteByUserId(friend.getUserId());
        // selected carries the insert result back to whoever holds the shared ItemState.
        result.selected = ((FriendTable) adapter).insertFriend(friend);
    }

    @Override
    public void onComplete() {
    }
}
