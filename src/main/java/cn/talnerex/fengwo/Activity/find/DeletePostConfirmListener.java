package cn.talnerex.fengwo.Activity.find;

import android.content.DialogInterface;

import cn.talnerex.fengwo.model.HoneyPosted;

/**
 * Confirm button of the blocked-call dialog: opens a chat with the post's author instead.
 */
class DeletePostConfirmListener implements DialogInterface.OnClickListener {
    final FindDetailBaseAct activity;
    final HoneyPosted posted;
    DeletePostConfirmListener(FindDetailBaseAct a, HoneyPosted p) {
        activity = a;
        posted = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openChat(posted);
    }
}
