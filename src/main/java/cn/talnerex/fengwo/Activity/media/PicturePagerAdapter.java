/*
 * Fills the previewer's pager with one zoomable page per entry in activity.pictures and reuses
 * inflated pages. instantiateView builds a page and its holder once. bindView shows the thumbnail
 * and starts the full-size load, whose callback later hides the spinner. onRecycleView cancels
 * loads when a page leaves. Taps and long presses on the image go to listeners that close the
 * screen or offer saving.
 */
package cn.talnerex.fengwo.Activity.media;

import android.view.View;
import android.view.ViewGroup;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.adapter.RecyclingPagerAdapter;
import cn.talnerex.fengwo.custom_view.ProgressWheel;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.service.image_loader.ImageLoadTask;
import cn.talnerex.fengwo.service.image_loader.UrlImageLoadTask;
import cn.talnerex.fengwo.utils.ViewUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

class PicturePagerAdapter extends RecyclingPagerAdapter {

    final PicturePreviewerAct activity;
    PicturePagerAdapter (PicturePreviewerAct activity) {
        this.activity = activity;
    }

    @Override
    public View instantiateView(int position, ViewGroup parent) {
        View root = activity.getLayoutInflater().inflate(LayoutResIds.view_picture_perviewer_item, parent, false);
        PictureItemHolder holder = new PictureItemHolder();
        holder.thumbView = (SimpleAsyncImageView)root.findViewById (ViewIds.saiv_thumb);
        holder.imageView = (SimpleAsyncImageView)root.findViewById(ViewIds.saiv_image);
        holder.progressWheel = (ProgressWheel)root.findViewById(ViewIds.progress_wheel);
        holder.attacher = new PhotoViewAttacher(holder.imageView);
        holder.attacher.setOnViewTapListener(new TapToFinishListener(this));
        holder.attacher.setOnLongClickListener(new LongClickSaveListener(this));
        // bindView, onRecycleView and PagerPageChangeListener all read this holder back from the
        // root's tag.
        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(View convertView, int position) {
        MRL.Image image = (MRL.Image) activity.pictures.get(position);
        PictureItemHolder h = (PictureItemHolder)convertView.getTag();
        ViewUtils.setVisibilityIfChanged (h.progressWheel, View.VISIBLE);
        h.progressWheel.startSpinning();
        // The position tag lets PagerPageChangeListener find this page through findViewWithTag.
        h.progressWheel.setTag(position);
        h.thumbView.cancelLoad();
        UrlImageLoadTask task = new UrlImageLoadTask(image.getThumbPath(), image.getImagePath(), true);
        h.thumbView.setImageLoadTask(task);
        // Clearing the earlier full image and background before the new load keeps a recycled page
        // from showing the old picture. update() then syncs the attacher with the empty drawable.
        h.imageView.cancelLoad();
        h.imageView.setBackgroundColor(0);
        h.imageView.setImageDrawable(null);
        h.attacher.update();
        bindFullImage (image, h);
    }

    private void bindFullImage (MRL.Image image, PictureItemHolder h) {
        // Without both a URL and a local file path, only the thumbnail loads, so the spinner is
        // hidden at once.
        if (image.getUrl() == null || image.getFilePath() == null) {
            //没有大图
            ViewUtils.setVisibilityIfChanged (h.progressWheel, View.GONE);
        } else {
            ImageLoadTask bigImageTask = new UrlImageLoadTask(image.getUrl(), image.getFilePath(), false);
            bigImageTask.setLoadListener(new FullImageLoadCallback(this, h));
            h.imageView.setImageLoadTask(bigImageTask);
        }
    }

    @Override
    public void onRecycleView(View convertView, int position) {
        super.onRecycleView(convertView, position);
        PictureItemHolder h = (PictureItemHolder)convertView.getTag();
        h.thumbView.cancelLoad();
        h.imageView.cancelLoad();
        h.progressWheel.stopSpinning();
        // Clearing the tag keeps a recycled page from being matched as the selected position.
        h.progressWheel.setTag(null);
        ViewUtils.setVisibilityIfChanged (h.progressWheel, View.GONE);
    }

    @Override
    public int getCount() {
        return activity.pictures == null ? 0 : activity.pictures.size();
    }


}
