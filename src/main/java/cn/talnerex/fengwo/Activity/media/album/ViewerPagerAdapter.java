/*
 * Supplies the viewer's pages, one per image of the panel's folder, each a PhotoView with a
 * progress bar filled through loadImage2. The page count comes from the recent bucket in the
 * activity's map when that bucket is open, and from the folder otherwise. Each page view also
 * serves as its own key object.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.album.sources.MediaImage;
import cn.talnerex.fengwo.utils.LogUtils;

import uk.co.senab.photoview.PhotoView;

class ViewerPagerAdapter extends android.support.v4.view.PagerAdapter {
	
	final ImageViewerPanel panel;

	ViewerPagerAdapter(ImageViewerPanel panel, Context ctx) {
		super();
		this.panel = panel;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public int getCount() {
		// For the recent bucket, the activity's buckets map must hold that key. In every other
		// case the folder must be non-null.
		if (panel.bucketKey != null && panel.bucketKey.equals(ImageBucket.RECENT_BUCKET_ID)) {
			ImageBucket b = panel.activity.getBuckets().get(panel.bucketKey);
			return b.getCount();
		} else {
			return panel.folder.getCount();
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(panel.activity).inflate(
				LayoutResIds.view_show_image, null);
		// 图片全部充满屏幕
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		container.addView(view, params);

		PhotoView imageView = (PhotoView) view
				.findViewById(ViewIds.show_image_photoview);
		// Tapping the photo closes the viewer.
		imageView.setOnViewTapListener(new PhotoTapListener(this));

		ProgressBar bar = (ProgressBar) view
				.findViewById(ViewIds.show_image_progress);

		MediaImage image = panel.folder.getPhotoAt(position);
		
		// A position with no image gets a page that starts no load.
		if (image != null) {
			LogUtils.info(panel.tag, "aBluketId  checked  " + image.getPath()
					+ "  uri " + image.getUri().toString());
			panel.loadImage2(image.getPath(), imageView, bar);
		}

		return view;
	}

	@Override
	public int getItemPosition(Object object) {
		// no fixed position, so pages are recreated on every data change
		return -2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The object instantiateItem returns is the page view itself, so equality of the two
		// decides the match.
		return view.equals(object);
	}
}
