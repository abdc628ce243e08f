/*
 * When run, requests the TPNMessage table so BubbleOverLengthTextStatusCallback resets the message
 * state to 0, uploads the message's large file with its seq id and media type, then sends handler
 * message 2045 with a Bundle whose KEY_CLASS is SingleMessageDetailBaseAct.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.UserConfigManager;

class BubbleOverLengthTextDownloadTask implements Runnable {

    final BubbleOverLengthText outer;

    final PNMessage message;

    BubbleOverLengthTextDownloadTask(BubbleOverLengthText outer, PNMessage message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().queryTable("TPNMessage", new BubbleOverLengthTextStatusCallback(this));
        UserConfig mUserConfig = UserConfigManager.getInstance().getUserConfig(message.getIntId());
        // The final argument is 0 only when the user config looked up by the message's int id has
        // from type 102; otherwise it is -1.
        RemoteApi.getInstance().uploadFile("", message.getSeqId(), message.getLargeFilePath(), message.getMediaType(),
                (mUserConfig.getFromType() == 102) ? 0 : -1);
        Bundle targetActivity = new Bundle();
        targetActivity.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
        HandlerManager.getInstance().send(2045, targetActivity);
    }

}
