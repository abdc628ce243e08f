/*
 * Handler callback for BaseFragment's Handler.
 */
package cn.talnerex.fengwo.Activity.other;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.talnerex.fengwo.PNApplication;

class MessageCallback implements Handler.Callback {
    final BaseFragment owner;

    MessageCallback(BaseFragment fragment) {
        this.owner = fragment;
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The reserved toast code: shows obj's text as a short toast and reports the message
            // handled; a null obj shows nothing.
            case -1000:
                if (msg.obj != null) {
                    Toast.makeText(PNApplication.getAppContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // The subclass's return value tells the Handler whether it handled the message.
                return owner.onMessage(msg);
        }
        return true;
    }
}
