/*
 * Posted to the main handler by ChatDuplicateCheckCallback; it reaches the activity through the
 * callback's task and shows a string-resource notice through sendErrorResource.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.Activity.StringResourceIds;

// 主线程提示用户注意谨慎发言
class ChatCautionToastTask implements Runnable {
    final ChatDuplicateCheckCallback callback;

    ChatCautionToastTask(ChatDuplicateCheckCallback cb) {
        callback = cb;
    }

    @Override
    public void run() {
        callback.task.activity.sendErrorResource(StringResourceIds.qing_zhu_yi_liao_tian_yong_yu_fsbl);
    }
}
