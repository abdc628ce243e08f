/*
 * Handles a reply written in the assistant chat. The text goes into the reply JSON and the
 * message, the message is stored through MessageDbCallbackA, and message 2045 is sent with
 * SingleMessageDetailBaseAct as KEY_CLASS. The text is then submitted as feedback together with
 * device info. When submission returns "1", the same message object is turned into an
 * acknowledgement from a string resource, stored again through MessageDbCallbackB, and 2045 is
 * sent once more. Nothing runs once the weakly held target has been collected.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.setting.FeedbackAct;
import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.model.DeviceInfo;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;

import org.json.JSONObject;

class AssistantReplyTask extends WeakActivityTask<AssistantMessageDetailAct> {

    /**
     * This field holds a strong reference, beside the weak target kept by the superclass. The
     * acknowledgement text is read through this field, not through the weakly held act.
     */
    final AssistantMessageDetailAct activity;
    final JSONObject json;
    final String content;
    final PNMessage message;

    AssistantReplyTask(AssistantMessageDetailAct activity, AssistantMessageDetailAct target, JSONObject json,
                       String content, PNMessage message) {
        super(target);
        this.activity = activity;
        this.json = json;
        this.content = content;
        this.message = message;
    }

    @Override
    public void run() {
        final AssistantMessageDetailAct act = get();
        if(act != null) {
            try{
                json.put("c", content);
                message.setContent(content);
                // State 1 is set before the first save so the stored reply carries it.
                message.setState((short) 1);

                ServiceClient.getInstance().queryTable("TPNMessage", new MessageDbCallbackA(this));

                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
                HandlerManager.getInstance().send(2045, bundle);

                DeviceInfo deviceInfo = new DeviceInfo(act);
                deviceInfo.setExtra(content);
                // The feedback result is stored in the activity's draftText field, and the check
                // below compares that field with "1".
                act.draftText = FeedbackAct.submitFeedback(deviceInfo);
                // a result of "1" stores the acknowledgement text as well
                if("1".equals(act.draftText)) {
                    String feedbackContent = activity.getString(StringResourceIds.ni_fan_kui_yi_jin_sd);
                    message.setContent(feedbackContent);
                    message.setState((short) 1);
                    message.setDirection((short) 0);
                    // The acknowledgement reuses the reply's PNMessage, so it takes a new sequence
                    // id from the data service and direction 0 before the second save.
                    message.setSeqId(ServiceClient.getInstance().getDataService().nextSeqId());
                    ServiceClient.getInstance().queryTable("TPNMessage", new MessageDbCallbackB(this));

                    // The bundle from the first send is reused, and KEY_CLASS is put again with
                    // the same value.
                    bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
                    HandlerManager.getInstance().send(2045, bundle);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
