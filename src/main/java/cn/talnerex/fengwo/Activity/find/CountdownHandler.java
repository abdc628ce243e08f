/*
 * Runs a once-per-second countdown on the activity's call overlay and starts the call to
 * callPeerUserId when the count runs out.
 */
package cn.talnerex.fengwo.Activity.find;

import android.os.Handler;
import android.os.Message;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.custom_view.FindDetailViewHolder;

class CountdownHandler extends Handler{
    final FindDetailBaseAct activity;

    CountdownHandler(FindDetailBaseAct a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message message) {
        FindDetailViewHolder view = activity.callOverlay;
        // With no overlay there is no display and no next tick, so the countdown stops here.
        if(view == null ){
            return;
        }

        int count = message.arg1;
        // At zero or below the call starts. For example, arg1 = 3 shows 3, 2 and 1, then starts
        // the call about three seconds later.
        if(count <= 0) {
            activity.startCall(view, activity.callPeerUserId);
            return;
        }

        view.subtitleText.setText(activity.getString(R.string.dui_fang_tong_hua_zhong_d_mhzdzs, count));

        // Every tick is posted with what = 1, so removeMessages(1) drops the pending tick.
        Message msg = obtainMessage(1);
        msg.arg1 = count - 1;
        sendMessageDelayed(msg, 1000);
    }
}
