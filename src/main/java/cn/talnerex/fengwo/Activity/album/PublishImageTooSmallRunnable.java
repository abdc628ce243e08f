/*
 * Runnable that closes all open dialogs on the publish screen and shows an alert saying the picked
 * image is too small. The alert has only one button, and its listener finishes the publish screen.
 * The task posts this runnable through runOnUiThread, so the builder runs on the UI thread.
 */
package cn.talnerex.fengwo.Activity.album;

import android.app.AlertDialog;

import cn.talnerex.fengwo.Activity.StringResourceIds;

class PublishImageTooSmallRunnable implements Runnable{

    final PublishImageCompressTask compressTask;
    final PublishAct publishAct;

    PublishImageTooSmallRunnable(PublishImageCompressTask compressTask
    , PublishAct publishAct){
        this.compressTask = compressTask;
        this.publishAct = publishAct;
    }

    @Override
    public void run() {
        compressTask.publishAct.dismissAllDialogs();
        //图片尺寸太小
        AlertDialog.Builder dlgBuild = new AlertDialog.Builder(publishAct);
        dlgBuild.setTitle(StringResourceIds.ti_shi);
        dlgBuild.setMessage(StringResourceIds.tu_pian_chi_cun_tai_x);
        dlgBuild.setPositiveButton(StringResourceIds.wo_zhi_dao_le, new PublishImageTooSmallDialogListener(this));
        dlgBuild.show();
    }
}
