/*
 * Shows the decoded zone background on the UI thread. On a null decode it falls back to the
 * bg_my_space drawable and submits the blog client URL to NetworkMonitor.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.graphics.Bitmap;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.image_loader.FadeBitmapDisplayer;
import cn.talnerex.fengwo.service.operation.NetworkMonitor;
import cn.talnerex.fengwo.utils.StringUtils;

class ZoneBgBitmapApplyRunnable implements Runnable {
	final ZoneBgBitmapTask task;
	final MyPublishAct activity;
	final Bitmap bitmap;
	
	ZoneBgBitmapApplyRunnable(ZoneBgBitmapTask task, MyPublishAct activity, Bitmap bitmap) {
		this.task = task;
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {		
		// The field is overwritten even when the bitmap is null.
		activity.background = bitmap;
		
		if (bitmap != null) {
			FadeBitmapDisplayer.setBitmapWithFade(activity.backgroundImage3, bitmap, 500);
		} else {
			activity.backgroundImage3.setImageResource(DrawableIds.bg_my_space);
			// The URL is built from the task owner's userId, not from this runnable's activity. A
			// blank URL skips the submit, which otherwise passes true, 65539, the URL and two
			// empty strings.
			String url = RemoteApi.getBlogClientUrl(task.owner.userId);
			if (!StringUtils.isBlank(url)) {
				NetworkMonitor.getInstance().submit(true, 
						65539, 
						url,
						"",
						"");
			}
		}
	}
}
