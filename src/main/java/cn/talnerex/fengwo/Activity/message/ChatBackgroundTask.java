/*
 * Chooses a user's chat background and posts the matching fade-in task to the main handler. The
 * path comes first from the user's own config and then from the stored SDKEY_CHAT_BACKGROUND
 * setting, where an absent value reads as "DEFAULT". run() only does the lookup; all view changes
 * happen in the posted task on the main thread.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.UserConfigManager;
import cn.talnerex.fengwo.utils.StringUtils;

class ChatBackgroundTask extends WeakActivityTask<SimpleAsyncImageView> {
    final SingleMessageDetailBaseAct activity;
    final int userId;
    ChatBackgroundTask(SingleMessageDetailBaseAct activity, SimpleAsyncImageView target, int userId) {
        super(target);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void run() {
        // The image view is held weakly. If it has been collected, nothing is looked up and
        // nothing is posted.
        SimpleAsyncImageView imgView = get();
        if (imgView == null) {
            return ;
        }
        String path = null;
        UserConfig userConfig = UserConfigManager.getInstance().getUserConfig(userId);
        if (userConfig != null) {
            path = userConfig.getMessageBgPath();
        }

        if (StringUtils.isBlank(path)) {
            // 读取默认设置
            path = SettingsManager.getInstance().getUserStore().getString("SDKEY_CHAT_BACKGROUND", "DEFAULT");
        }
        // A config path that is literally "DEFAULT" also selects the built-in drawable. Any other
        // non-blank value is passed on as a file path to decode.
        if ("DEFAULT".equals(path)) {
            HandlerManager.getMainHandler().post(new DefaultBackgroundFadeTask(this, imgView));
        } else {
            HandlerManager.getMainHandler().post(new CustomBackgroundFadeTask(this,  imgView, path));
        }
    }
}
