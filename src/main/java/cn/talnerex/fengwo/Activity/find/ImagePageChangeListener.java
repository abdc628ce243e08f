/*
 * Tracks which image page is selected on the private talk publish screen and rebuilds the
 * activity's attachment to match it.
 */
package cn.talnerex.fengwo.Activity.find;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.talnerex.fengwo.model.SecreatAttach;
import cn.talnerex.fengwo.service.SdCardManager;

import java.io.File;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final PublishPrivateTalkAct activity;

    ImagePageChangeListener(PublishPrivateTalkAct activity) {
        super();
        this.activity = activity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Clearing attachName makes PublishConfirmListener upload the new attach instead of publishing
     * with an earlier one.
     */
    public void onPageSelected(int position) {
        this.activity.pendingFlag = position;
        this.activity.attachName = null;
        // A cached file for this image path is attached as a server image and its file name
        // becomes tagText; otherwise the activity's own publish image file is attached as a local
        // image and tagText is left unchanged.
        String path = SdCardManager.getShakeImagePath(this.activity.imagePaths.get(position), false);
        File imgFile = new File(path);
        if(imgFile.exists()) {
            this.activity.attach = new SecreatAttach(imgFile, SecreatAttach.AttachType.SERVER_IMG, 0, 0);
            this.activity.tagText = imgFile.getName();
        }
        else {
            this.activity.attach = new SecreatAttach(this.activity.getPublishImageFile(), SecreatAttach.AttachType.IMAGE, 0, 0);
        }

        this.activity.locationView.setVisibility(View.VISIBLE);
        this.activity.locationView.bringToFront();
        this.activity.updatePublishButton();
    }

    public void onPageScrollStateChanged(int state) {
    }
}
