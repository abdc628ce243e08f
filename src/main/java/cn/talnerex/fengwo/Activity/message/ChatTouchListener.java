/*
 * Touch listener that, when a gesture ends by lift or by cancel, makes the activity visible and
 * sends message 2052 through HandlerManager.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.MotionEvent;
import android.view.View;

import cn.talnerex.fengwo.service.HandlerManager;

class ChatTouchListener implements View.OnTouchListener {
    final SingleMessageDetailBaseAct activity;
    ChatTouchListener(SingleMessageDetailBaseAct act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_UP :
                activity.setVisible(true);
                HandlerManager.getInstance().send(2052);
                break;
            case MotionEvent.ACTION_CANCEL :
                activity.setVisible(true);
                HandlerManager.getInstance().send(2052);
                break;
        }
        // Returns true, consuming the event, only while activity.visible is false. Other actions
        // such as ACTION_DOWN change nothing but still return this result.
        return true && !activity.visible;
    }
}
