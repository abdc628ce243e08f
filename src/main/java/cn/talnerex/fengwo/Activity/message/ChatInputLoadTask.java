/*
 * Restores a chat's input state when the activity has an input box. It reads the user's draft from
 * the "TMessageItem" table into an ItemState holder, then picks the send mode from the user's
 * intimacy and short message type, or from the stored default. What gets posted to the main
 * handler depends on the config: with no config or intimacy below 1, only a DraftRestoreTask is
 * posted, and only if a draft is present. Otherwise a ChatInputApplyTask is posted, carrying both
 * the send type and the holder.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.custom_view.input_box.MessageInputBox;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.UserConfigManager;
import cn.talnerex.fengwo.utils.StringUtils;

class ChatInputLoadTask extends WeakActivityTask<SingleMessageDetailBaseAct> {
    final SingleMessageDetailBaseAct activity;
    final int userId;
    ChatInputLoadTask(SingleMessageDetailBaseAct activity, SingleMessageDetailBaseAct target, int userId) {
        super(target);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void run() {
        // get() is not null-checked, so a collected activity fails on the next line.
        SingleMessageDetailBaseAct act = get();
        MessageInputBox inputBox = act.inputBox;
        if (inputBox != null) {
            // 获取草稿
            final ItemState holder = new ItemState();
            // The holder is shared with DraftLoadCallback, which writes the draft into
            // holder.title; the checks below read that field.
            ServiceClient.getInstance().queryTable("TMessageItem", new DraftLoadCallback(this, act, holder));
            // 加载短信模式
            UserConfig userConfig = UserConfigManager.getInstance().getUserConfig(userId);
            // With no config, or intimacy under 1, the send type is left unchanged. Only a
            // non-blank draft is posted back, and if there is none, nothing is posted.
            if (userConfig == null || (userConfig != null && userConfig.getIntimacy() < 1)) {
                if (!StringUtils.isBlank(holder.title)) {
                    HandlerManager.getMainHandler().post(new DraftRestoreTask(holder, act));
                }
                return;
            }
            boolean sendType;
            // A config value other than 0 decides: send type is true only for 101, so a value of
            // 102 gives false. A value of 0 falls back to SDKEY_SHORT_MESSAGE_TYPE, whose default
            // of 101 gives true.
            if (userConfig != null && userConfig.getIntimacy() >= 1 && userConfig.getShortMessageType() != 0) {
                sendType = (userConfig.getShortMessageType() == 101);
            } else {
                int type = SettingsManager.getInstance().getUserStore().getInt("SDKEY_SHORT_MESSAGE_TYPE", 101);
                sendType = (type == 101);
            }
            HandlerManager.getMainHandler().post(new ChatInputApplyTask(this, inputBox, sendType, holder, act));
        }
    }
}
