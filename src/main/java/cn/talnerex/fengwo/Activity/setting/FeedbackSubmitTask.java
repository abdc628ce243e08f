/*
 * Background job that gathers device details plus the feedback text, submits them if the network
 * was available at tap time, and then sends message 1 to the activity's handler.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.model.DeviceInfo;

class FeedbackSubmitTask extends WeakActivityTask<FeedbackAct> {

    final FeedbackSubmitClickListener submitter;
    final boolean shouldSubmit;

    FeedbackSubmitTask(FeedbackSubmitClickListener submitter, FeedbackAct activity, boolean shouldSubmit) {
        super(activity);
        this.submitter = submitter;
        this.shouldSubmit = shouldSubmit;
    }

    @Override
    public void run() {
        FeedbackAct activity = get();
        if (null != activity) {
            DeviceInfo info = new DeviceInfo(activity);
            info.setExtra(activity.ideaEdit.getText().toString());
            try {
                if (shouldSubmit) {
                    // The server's result string is stored on the activity for the handler to
                    // read.
                    activity.submitResult = FeedbackAct.submitFeedback(info);
                } else {
                    // When offline, the result is set to "2" without any request.
                    activity.submitResult = "2";
                }
            } catch (Exception e) {
                // A failed submit leaves submitResult as it was, yet the handler message below is
                // still sent.
                e.printStackTrace();
            }
            activity.getHandler().sendEmptyMessage(1);
        }
    }
}
