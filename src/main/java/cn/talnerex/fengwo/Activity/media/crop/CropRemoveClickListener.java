/*
 * Removes the clicked view from the crop activity's container.
 */
package cn.talnerex.fengwo.Activity.media.crop;

import android.view.View;

class CropRemoveClickListener implements View.OnClickListener {

    final CropActivity activity;

    CropRemoveClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The listener removes the view it is attached to, so it must be set on a direct child of
        // container.
        activity.container.removeView(v);
    }
}
