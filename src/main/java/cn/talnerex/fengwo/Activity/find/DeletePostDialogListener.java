package cn.talnerex.fengwo.Activity.find;

import android.content.DialogInterface;

import cn.talnerex.fengwo.model.HoneyPosted;

/**
 * Same behaviour as the confirm listener: any button shows the blocked-post dialog for the post.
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
        FindDetailBaseAct.showBlockedDialog(activity, posted);
    }
}
