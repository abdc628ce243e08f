/*
 * Starts the crop when the attached view is clicked, and hands the finished result to a callback
 * that closes the screen.
 */
package cn.talnerex.fengwo.Activity.media.crop;

import android.view.View;

class CropConfirmClickListener implements View.OnClickListener {

    final CropActivity activity;
    /**
     * Built once in the constructor and reused for every click.
     */
    private CropResultCallback resultCallback;

    CropConfirmClickListener(CropActivity activity) {
        this.activity = activity;
        resultCallback = new CropResultCallback(activity);
    }

    @Override
    public void onClick(View v) {
        // cropImage returns at once while a save or load is running, so repeated taps do not start
        // a second save.
        activity.cropView.cropImage(resultCallback);
    }
}
