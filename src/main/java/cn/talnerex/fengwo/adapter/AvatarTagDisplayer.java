/*
 * Fade-in displayer for the full post image. Before the fade starts, it marks the target view with
 * view_tag_key, and ImageLoadListener and FindDetailListenerWrapper read that mark as meaning the
 * full image is on screen.
 */
package cn.talnerex.fengwo.adapter;

import android.graphics.Bitmap;
import android.view.View;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.service.image_loader.FadeBitmapDisplayer;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

class AvatarTagDisplayer extends FadeBitmapDisplayer {
    final PostedPagerAdapter owner;

    AvatarTagDisplayer(PostedPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The mark is set only when the aware still wraps a view; the bitmap is displayed either
        // way.
        View view = imageAware.getWrappedView();
        if (view != null) {
            view.setTag(ViewIds.view_tag_key, new Object());
        }
        super.display(bitmap, imageAware, loadedFrom);
    }
}
