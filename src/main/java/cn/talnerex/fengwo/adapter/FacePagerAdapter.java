/*
 * Builds all face pages up front in the constructor and keeps them in a list. instantiateItem and
 * destroyItem only attach and detach those stored views. Each page holds 20 faces in rows of
 * seven, followed by a delete key. Every cell gets a FaceClickListener, which forwards the choice
 * to faceListener.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talnerex.fengwo.Activity.DimenRes;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.callback.OnFaceSelectListener;
import cn.talnerex.fengwo.model.FaceEmoticons;
import cn.talnerex.fengwo.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class FacePagerAdapter extends android.support.v4.view.PagerAdapter {

	private List<View> pages = new ArrayList<View>();
	/**
	 * Package-private so that FaceClickListener can read it; it stays null until setFaceListener
	 * is called, and until then clicks do nothing.
	 */
	OnFaceSelectListener faceListener;

	public FacePagerAdapter(Context context) {
		buildPages(context);
	}

	private void buildPages(Context context) {
		int faceCount = FaceEmoticons.getLargeFaceResIds().length;
		// Ceiling division: 45 faces give 2 full pages plus a remainder of 5, so 3 pages.
		int pageNum = faceCount / 20;
		if (faceCount % 20 != 0) {
			pageNum++;
		}
		Resources res = context.getResources();
		int allHeight = res.getDimensionPixelSize(
				DimenRes.input_box_all_height);
		int inputBoxFaceHeight = res
				.getDimensionPixelSize(DimenRes.input_box_face_selection_height);
		int inputBoxHeight = res.getDimensionPixelSize(
				DimenRes.input_box_height);
		// The face area gets what remains of the total input-box height after the selector and the
		// box itself.
		int height =  allHeight - inputBoxFaceHeight - inputBoxHeight;
		ViewGroup.LayoutParams vg_params = 
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		// Three rows share the page height, each 10 px shorter than an even third.
		int faceItemHeight = height /3 - 10 ;
		LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, faceItemHeight);
		DisplayMetrics dm = res.getDisplayMetrics();
		// Seven columns split the screen width evenly.
		int faceItemWidth = dm.widthPixels / 7;
		LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(
				faceItemWidth, faceItemHeight);
		LinearLayout ll = null;
		ImageView iv = null;
		for (int i = 0; i < pageNum; i++) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(vg_params);
			for (int j = 0; j < 20; j++) {
				// A new row starts at j = 0, 7 and 14, which gives rows of 7, 7 and 6 faces.
				if (j % 7 == 0) {
					ll = new LinearLayout(context);
					ll.setOrientation(LinearLayout.HORIZONTAL);
					ll.setLayoutParams(ll_params);
					layout.addView(ll);
				}
				int currentIndex = i * 20 + j;
				iv = createFaceView(context, FaceEmoticons.getLargeFaceResIds()[currentIndex]);
				iv.setLayoutParams(iv_params);
				iv.setOnClickListener(new FaceClickListener(this, currentIndex));
				ll.addView(iv);
			}
			// After 20 faces the third row holds 6 cells, so the delete key becomes its seventh. A
			// new row is added only when there is no row or the current one is full. That new row
			// uses LinearLayout's default horizontal orientation.
			if (ll == null || ll.getChildCount() >= 7) {
				ll = new LinearLayout(context);
				ll.setLayoutParams(ll_params);
				layout.addView(ll);
			}
			iv = this.createFaceView(context,
					DrawableIds.input_face_delete);
			iv.setLayoutParams(iv_params);
			iv.setOnClickListener(new FaceClickListener(this, -1));
			ll.addView(iv);
			pages.add(layout);
		}
	}

	public void setFaceListener(OnFaceSelectListener faceListener) {
		this.faceListener = faceListener;
	}

	private ImageView createFaceView(Context context, int resId) {
		ImageView iv = new ImageView(context);
		iv.setImageResource(resId);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		int padding = DeviceUtils.dpToPx(context, 7.0F);
		iv.setPadding(padding, padding, padding, padding);
		return iv;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view from the container but keeps it in the list, so the same view is added
		// back later.
		container.removeView(pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page view itself is returned as the key object, which is what isViewFromObject
		// compares against.
		container.addView(pages.get(position));
		return pages.get(position);
	}

}
