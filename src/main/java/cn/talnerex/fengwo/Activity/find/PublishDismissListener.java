/*
 * Runs when the dialog it is attached to closes. It sends message 2045 to HandlerManager with
 * FindAct as KEY_CLASS, and opens TopicFindAct for assistKey when that key is not blank. It then
 * finishes the publish screen with RESULT_OK and may open the channel screen.
 */
package cn.talnerex.fengwo.Activity.find;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.utils.StringUtils;

class PublishDismissListener implements DialogInterface.OnDismissListener {
    final PublishPrivateTalkAct activity;

    PublishDismissListener(PublishPrivateTalkAct act) {
        activity = act;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Bundle data = new Bundle();
        data.putSerializable("KEY_CLASS", FindAct.class);
        HandlerManager.getInstance().send(2045, data);
        if (!StringUtils.isBlank(activity.assistKey)) {
            Intent detail = new Intent(activity.getContext(), TopicFindAct.class);
            detail.putExtra("KEY_TOPIC", activity.assistKey);
            activity.startActivity(detail);
        }

        // finish only requests the close, so the screen's intent and context are still used
        // afterwards to decide on and start TopicFindChannelAct.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        Intent intent = activity.getIntent();
        // The extra defaults to true, so the channel screen opens only when the caller explicitly
        // passed KEY_JUST_FINISH as false.
        boolean justFinish = intent.getBooleanExtra("KEY_JUST_FINISH", true);
        if (!justFinish)
            TopicFindChannelAct.start(activity.getContext(), activity.channel);
    }
}
