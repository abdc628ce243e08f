package cn.talnerex.fengwo.Activity.find;

import android.content.DialogInterface;

import cn.talnerex.fengwo.model.HoneyPosted;

/**
 * Confirm button of the call-ended dialog: opens a chat with the post's author to leave a message.
 */
class DeletePostDialogListener implements DialogInterface.OnClickListener {
    final FindDetailBaseAct activity;
    final HoneyPosted posted;
    DeletePostDialogListener(FindDetailBaseAct a, HoneyPosted p) {
        activity = a;
        posted = p;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.openChat(posted);
    }
}
