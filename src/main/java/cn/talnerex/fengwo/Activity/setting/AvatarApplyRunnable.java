/*
 * Runs on the UI thread to put the bitmap decoded by AvatarLoadTask2 into the activity's
 * background field and its backgroundImage3 view.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.graphics.Bitmap;

import cn.talnerex.fengwo.Activity.DrawableIds;

class AvatarApplyRunnable implements Runnable {
	final AvatarLoadTask2 task;
	final MyPublishAct activity;
	final Bitmap bitmap;
	
	AvatarApplyRunnable(AvatarLoadTask2 task, MyPublishAct activity, Bitmap bitmap) {
		this.task = task;
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// The earlier bitmap is recycled only after the view shows the new one, and only when a
		// new one exists. A null decode leaves the old bitmap unrecycled and shows the bg_my_space
		// drawable.
		Bitmap old = activity.background;
		activity.background = bitmap;
		if (bitmap != null) {
			activity.backgroundImage3.setImageBitmap(bitmap);
			if (old != null) {
				old.recycle();
			}
		} else {
			activity.backgroundImage3.setImageResource(DrawableIds.bg_my_space);
		}
	}
}
