/*
 * Table callback that flags a message's user as a first chat in the user config table. It sends
 * message 1000022 only when the flag newly turns on. The user id comes from message.getIntId(). A
 * missing row is inserted and an existing row with flag 0 is updated. A row already flagged is
 * left alone and nothing is sent.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.os.Bundle;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserConfigTable;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;

class FirstChatUpdater implements DataTableCallback {
    final SmsPushHandler owner;
    final PNMessage message;

    FirstChatUpdater(SmsPushHandler owner, PNMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter table) {
        try {
            UserConfigTable configTable = (UserConfigTable) table;
            UserConfig userConfig = configTable.getByUserId(message.getIntId());
            // config carries only the user id and flag 1, and is used for both the insert and the
            // first-chat update.
            UserConfig config = new UserConfig();
            config.setIsFirstChat((short) 1);
            config.setUserId(message.getIntId());
            Bundle data;
            if (userConfig == null) {
                configTable.insertConfig(config);
                data = new Bundle();
                data.putInt("KEY_USER_ID", message.getIntId());
                PcpConnectionManager.getInstance().sendMessage(1000022, data);

            } else {
                // Any stored flag other than 0 counts as already set, so a second call for the
                // same user writes and sends nothing.
                if (userConfig.getIsFirstChat() == 0) {
                    configTable.updateFirstChat(config);
                    data = new Bundle();
                    data.putInt("KEY_USER_ID", message.getIntId());
                    PcpConnectionManager.getInstance().sendMessage(1000022, data);
                }
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void onComplete() {

    }
}
