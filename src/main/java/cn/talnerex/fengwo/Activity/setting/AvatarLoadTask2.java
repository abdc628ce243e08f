/*
 * Decodes an image file as RGB_565 and, if the weakly held activity still exists, hands the result
 * to AvatarApplyRunnable through runOnUiThread.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.graphics.Bitmap;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.utils.BitmapUtils;

class AvatarLoadTask2 extends WeakActivityTask<MyPublishAct> {
	final MyPublishAct owner;
	final String path;
	
	AvatarLoadTask2(MyPublishAct owner, MyPublishAct activity, String path) {
		super(activity);
		this.owner = owner;
		this.path = path;
	}

	@Override
	public void run() {
		// Decoding runs before the liveness check, so the work is done even when the activity is
		// gone. The result may be null.
		Bitmap bitmap = BitmapUtils.decodeFileRgb565(path);
		MyPublishAct act = get();
		if (act != null) {
			act.runOnUiThread(new AvatarApplyRunnable(this, act, bitmap));
		}
	}
}
