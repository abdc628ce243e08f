/*
 * Placeholder displayer that PostedPagerAdapter sets on the blurred thumbnail task. It gives way
 * to the full image through the view_tag_key mark, which AvatarTagDisplayer sets and
 * recycleDetailView clears.
 */
package cn.talnerex.fengwo.adapter;

import android.graphics.drawable.Drawable;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.service.image_loader.PlaceholderTransitionDisplayer;

class ImageLoadListener extends PlaceholderTransitionDisplayer {

    final PostedPagerAdapter owner;

    ImageLoadListener(PostedPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void display(SimpleAsyncImageView view, Drawable drawable) {
        // skip the placeholder once the full image has been shown
        if (view.getTag(ViewIds.view_tag_key) == null) {
            super.display(view, drawable);
        }
    }
}
