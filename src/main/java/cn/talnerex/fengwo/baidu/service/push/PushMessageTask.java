/*
 * A Runnable that wraps one PushMessage so that SmsPushHandler.handleSmsRecord can process it on
 * whichever thread runs the task.
 */
package cn.talnerex.fengwo.baidu.service.push;

import cn.talnerex.fengwo.model.PushMessage;
import cn.talnerex.fengwo.service.push.sync.SmsPushHandler;

class PushMessageTask implements Runnable {

    final PushMessage message;

    final PushMessageReciver reciver;

    PushMessageTask(PushMessageReciver reciver, PushMessage message) {
        this.reciver = reciver;
        this.message = message;
    }

    @Override
    public void run() {
        SmsPushHandler.handleSmsRecord(message);
    }

}
