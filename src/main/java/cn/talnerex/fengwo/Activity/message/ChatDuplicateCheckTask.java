/*
 * Started off the UI thread, this opens TPNMessage and leaves the check for earlier messages with
 * this user to ChatDuplicateCheckCallback.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.ServiceClient;

// 检查与该用户是否已有消息记录，没有则提示用户注意聊天用语
class ChatDuplicateCheckTask implements Runnable {
    final SingleMessageDetailAct activity;

    ChatDuplicateCheckTask(SingleMessageDetailAct a) {
        activity = a;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().queryTable("TPNMessage", new ChatDuplicateCheckCallback(this));
    }
}
