/*
 * Background job carrying the message id and the string resource for a local tip; it opens
 * TPNMessage and lets TpnMessageInsertCallback insert the tip only if it is missing.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.ServiceClient;

// 后台检查并插入一条本地提示消息到 TPNMessage
class TpnMessageInsertTask implements Runnable {
    final SingleMessageDetailAct activity;
    final int messageId;
    final int textResId;

    TpnMessageInsertTask(SingleMessageDetailAct a, int mid, int resId) {
        activity = a;
        messageId = mid;
        textResId = resId;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().queryTable("TPNMessage", new TpnMessageInsertCallback(this));
    }
}
