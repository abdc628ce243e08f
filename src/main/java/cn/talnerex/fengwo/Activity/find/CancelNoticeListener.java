/*
 * Click handler that ends the activity's current call through endCall and then shows a notice
 * dialog with one button; that button has no listener, so pressing it only closes the dialog.
 */
package cn.talnerex.fengwo.Activity.find;

import android.app.AlertDialog;
import android.view.View;

import cn.talnerex.fengwo.Activity.R;

class CancelNoticeListener implements View.OnClickListener {
    final  FindDetailBaseAct activity;
    CancelNoticeListener(FindDetailBaseAct a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.endCall();

        new AlertDialog.Builder(activity.getContext())
                .setMessage(R.string.yi_qu_xiao_ben_ci_hj)
                .setNeutralButton(R.string.wo_zhi_dao_le, null)
                .show();
    }
}
