package cn.talnerex.fengwo.Activity.find;

import android.content.DialogInterface;

import cn.talnerex.fengwo.model.HoneyPosted;

/**
 * Confirm button leads straight to the blocked-post dialog for the given post.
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
        FindDetailBaseAct.showBlockedDialog(activity, posted);
    }
}
