/*
 * Starts the image picker in camera mode with cropping when the publish screen's camera button is
 * clicked.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;

import cn.talnerex.fengwo.Activity.media.ImageSelectAct;
import cn.talnerex.fengwo.Activity.media.ImageSelectAct.Purpose;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

class CameraClickListener extends ExtendOnClickListener {
    final PublishPrivateTalkAct activity;

    CameraClickListener(PublishPrivateTalkAct act) {
        activity = act;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View view) {
        // The click is ignored when it is repeated.
        if (!repeated) {
            PNApplication.logEvent("6", "话题发布点击相机");
            Purpose purpose = Purpose.CAMERA;
            // Uses the same request code 1 and 640 by 1136 crop size as the album listener, but
            // leaves the clicked view enabled.
            ImageSelectAct.startPurposeCrop(activity, 1, purpose, 640, 1136);
        }
    }
}
