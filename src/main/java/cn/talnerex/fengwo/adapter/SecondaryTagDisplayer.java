/*
 * Same tagging fade displayer as AvatarTagDisplayer, but held by an AlbumAdapter. Before fading in
 * each bitmap, it marks the still-wrapped view with view_tag_key.
 */
package cn.talnerex.fengwo.adapter;

import android.graphics.Bitmap;
import android.view.View;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.service.image_loader.FadeBitmapDisplayer;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

class SecondaryTagDisplayer extends FadeBitmapDisplayer {
    final AlbumAdapter owner;

    SecondaryTagDisplayer(AlbumAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        View view = imageAware.getWrappedView();
        if (view != null) {
            // Any non-null object serves as the mark, since the readers shown here only test the
            // tag for null.
            view.setTag(ViewIds.view_tag_key, new Object());
        }
        super.display(bitmap, imageAware, loadedFrom);
    }
}
