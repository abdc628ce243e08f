/*
 * Handles the feedback submit tap: it prepares a cancelable progress dialog, rejects blank input
 * with a toast, and otherwise hides the keyboard, shows the dialog and hands the upload to a
 * background FeedbackSubmitTask.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.utils.DeviceUtils;

class FeedbackSubmitClickListener extends ExtendOnClickListener {

    final FeedbackAct activity;

    FeedbackSubmitClickListener(FeedbackAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View view) {
        // A new dialog replaces any earlier one on every tap, even when the input then turns out
        // to be blank.
        activity.progressDialog2 = new ProgressDialog(activity);
        activity.progressDialog2.setProgress(0);
        activity.progressDialog2.setMessage(activity.getString(StringResourceIds.qing_saodeng));
        activity.progressDialog2.setIndeterminate(false);
        activity.progressDialog2.setCancelable(true);
        // Because of trim(), input made only of spaces counts as empty.
        if (activity.ideaEdit.getText().toString().trim().equals("")) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(StringResourceIds.qing_shuru_yijian), Toast.LENGTH_SHORT).show();
        } else {
            DeviceUtils.hideSoftInput(activity);
            activity.progressDialog2.show();
            // The network flag is passed on so the task can skip the upload when offline.
            ThreadManager.getInstance().submit(new FeedbackSubmitTask(this, activity, networkAvailable));
        }
    }
}
