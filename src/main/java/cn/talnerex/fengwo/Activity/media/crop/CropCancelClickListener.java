/*
 * Ends the crop screen with a cancelled result when the attached view is clicked.
 */
package cn.talnerex.fengwo.Activity.media.crop;

import android.app.Activity;
import android.view.View;

/**
 * Click handler that abandons cropping. It holds the activity so it can set the result and close
 * it.
 */
class CropCancelClickListener implements View.OnClickListener {
    final CropActivity activity;

    CropCancelClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result is set before finish() so the caller receives RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
