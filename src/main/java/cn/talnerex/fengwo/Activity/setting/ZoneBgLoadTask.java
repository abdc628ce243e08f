/*
 * Looks up the user's stored zone background in the TZoneBackground table and shows its file if it
 * decodes. It then asks RemoteApi to download the blog image.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.graphics.Bitmap;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.ZoneBackground;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.utils.BitmapUtils;

class ZoneBgLoadTask extends WeakActivityTask<MyPublishAct> {
	final MyPublishAct owner;
	final int userId;

	ZoneBgLoadTask(MyPublishAct owner, MyPublishAct activity, int userId) {
		super(activity);
		this.owner = owner;
		this.userId = userId;
	}	

	@Override
	public void run() {
		ItemState state = new ItemState();
		ServiceClient.getInstance().queryTable(
				"TZoneBackground", new ZoneBgQueryCallback(this, state));
		
		// ZoneBgQueryCallback.onAdapterReady fills state, and it is read right after queryTable
		// returns. A stored record is seen only if that callback has run by then; otherwise bg is
		// null and the else branch runs.
		ZoneBackground bg = (ZoneBackground)state.data;
		
		if (bg != null) {
			Bitmap bitmap = BitmapUtils.decodeFileRgb565(bg.getFilePath());
			if (bitmap != null) {
				MyPublishAct act = get();
				if (act != null) {
					// ZoneBgApplyRunnable reads this field on the UI thread, so it must be
					// assigned before the post.
					act.background = bitmap;
					act.runOnUiThread(new ZoneBgApplyRunnable(this, act));
				}					
			}
			// downloadBlogImage gets false when a local record exists, even one whose file failed
			// to decode, and true when there is none. Exceptions are printed and swallowed, so the
			// task ends normally.
			try {
				RemoteApi.getInstance().downloadBlogImage(userId, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				RemoteApi.getInstance().downloadBlogImage(userId, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
