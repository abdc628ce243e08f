/*
 * Click handler that only ends the activity's current call; the clicked view plays no part.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final FindDetailBaseAct activity;
    ReloadClickListener(FindDetailBaseAct a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.endCall();
    }
}
