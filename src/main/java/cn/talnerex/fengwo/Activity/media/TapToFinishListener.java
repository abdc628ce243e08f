/*
 * Closes the previewer activity when the zoomable image is tapped, giving a single-tap exit from
 * the full-screen viewer.
 */
package cn.talnerex.fengwo.Activity.media;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class TapToFinishListener implements PhotoViewAttacher.OnViewTapListener {

    final PicturePagerAdapter adapter;

    TapToFinishListener(PicturePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        adapter.activity.finish();
    }
}
