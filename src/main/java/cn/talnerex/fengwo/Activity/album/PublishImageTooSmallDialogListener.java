/*
 * Button handler for the image-too-small alert. It reaches the publish screen through the
 * runnable's compress task and finishes it, which ends publishing.
 */
package cn.talnerex.fengwo.Activity.album;

import android.content.DialogInterface;

class PublishImageTooSmallDialogListener implements DialogInterface.OnClickListener{

    final PublishImageTooSmallRunnable tooSmallRunnable;

    PublishImageTooSmallDialogListener(PublishImageTooSmallRunnable tooSmallRunnable){
        this.tooSmallRunnable = tooSmallRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        tooSmallRunnable.compressTask.publishAct.finish();
    }
}
