/*
 * Callback on TUserConfig that marks each id from an AddFriendsTask as a friend with state 1. It
 * inserts a config when none exists and updates an existing one whose state differs. If any
 * existing config was changed, it sends 1000012 with no data.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserConfigTable;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;

/**
 * 更新好友状态
 */
class UserConfigUpdateCallback implements DataTableCallback {

    final AddFriendsTask task;

    UserConfigUpdateCallback(AddFriendsTask task) {
        this.task = task;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        final UserConfigTable table = (UserConfigTable) adapter;
        boolean isUpdate = false;
        for (Object userObj : task.friendIds) {
            int userId = (Integer) userObj;
            UserConfig config = table.getByUserId(userId);
            // New configs get only the user id and state 1 and leave the flag unset, so adding
            // only unknown users sends no message.
            if (config == null) {
                config = new UserConfig();
                config.setUserId(userId);
                config.setFriendsState(1);
                table.insertConfig(config);
            } else {
                final int oldState = config.getFriendsState();
                isUpdate |= oldState != 1;
                if (isUpdate) {
                    // Moving from state 0 also resets meet time to 0, while other earlier states
                    // keep theirs.
                    if (oldState == 0) {
                        config.setMeetTime(0L);
                    }
                    config.setFriendsState(1);
                    table.updateConfig(config);
                }
            }
        }
        if (isUpdate) {
            PcpConnectionManager.getInstance().sendMessage(
                    1000012, null);
        }
    }

    @Override
    public void onComplete() {
    }
}
