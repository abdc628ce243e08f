/*
 * Shows a locally loaded bitmap on the publish screen in place of the image pager and makes it the
 * post's attachment. It stores the width-to-height ratio in distance, sets an IMAGE attachment for
 * the path, clears attachName and refreshes the publish button.
 */
package cn.talnerex.fengwo.Activity.find;

import android.graphics.Bitmap;
import android.view.View;

import cn.talnerex.fengwo.model.SecreatAttach;

class ImageReadyUpdater implements Runnable {
    final LoadBitmapTask owner;
    final PublishPrivateTalkAct activity;
    final Bitmap bitmap;
    final String path;

    ImageReadyUpdater(LoadBitmapTask task, PublishPrivateTalkAct act, Bitmap bm, String path) {
        owner = task;
        activity = act;
        bitmap = bm;
        this.path = path;
    }

    @Override
    public void run() {
        if (activity.pagerView.getVisibility() == View.VISIBLE)
            activity.pagerView.setVisibility(View.GONE);

        if (activity.imageView.getVisibility() == View.GONE)
            activity.imageView.setVisibility(View.VISIBLE);

        activity.imageView.setImageBitmap(bitmap);
        // The 1f factor forces float division: a 640 by 1136 bitmap gives about 0.563, where
        // integer division would give 0.
        activity.distance = bitmap.getWidth() * 1f / bitmap.getHeight();
        activity.attach = new SecreatAttach(path, SecreatAttach.AttachType.IMAGE, 0, 0);
        activity.attachName = null;
        activity.updatePublishButton();
    }
}
