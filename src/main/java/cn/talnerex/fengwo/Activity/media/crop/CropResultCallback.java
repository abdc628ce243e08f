/*
 * Turns a finished crop into the activity's result and closes the activity.
 */
package cn.talnerex.fengwo.Activity.media.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Receives the crop outcome and maps it to an activity result.
 */
class CropResultCallback implements CropCompleteListener {
    final CropActivity activity;

    CropResultCallback(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropComplete(CropView cropView, Bitmap bitmap, Uri outputUri) {
        // A non-null output URI counts as success and is returned as the result data.
        if (outputUri != null) {
            Intent result = new Intent();
            result.setData(outputUri);
            activity.setResult(Activity.RESULT_OK, result);
        } else {
            // With no output URI, the custom code -100 is returned and carries no data.
            activity.setResult(-100);
        }
        // finish() runs in both branches, so the screen always closes once a crop completes.
        activity.finish();
    }
}
