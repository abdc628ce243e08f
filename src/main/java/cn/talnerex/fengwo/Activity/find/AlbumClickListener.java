/*
 * Opens the image picker in album mode with cropping when the publish screen's album button is
 * clicked; repeated clicks do nothing.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;

import cn.talnerex.fengwo.Activity.media.ImageSelectAct;
import cn.talnerex.fengwo.Activity.media.ImageSelectAct.Purpose;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

class AlbumClickListener extends ExtendOnClickListener {
    final PublishPrivateTalkAct activity;

    AlbumClickListener(PublishPrivateTalkAct act) {
        activity = act;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View view) {
        if (!repeated) {
            // The clicked view is disabled before the picker starts, so a second tap cannot launch
            // another one; this listener never re-enables it.
            view.setEnabled(false);
            PNApplication.logEvent("6", "话题发布点击相册");
            Purpose purpose = Purpose.ALBUM;
            ImageSelectAct.startPurposeCrop(activity, 1, purpose, 640, 1136);
        }
    }
}
