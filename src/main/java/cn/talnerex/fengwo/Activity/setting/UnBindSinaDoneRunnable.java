/*
 * Resets the bind row after a false authorization result: it restores the selector background and
 * hides the already-bound text. UnBindSinaResultCallback posts it on the activity's handler.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.callback.WeakActivityTask;

class UnBindSinaDoneRunnable extends WeakActivityTask<UnBindSinaAct> {

	UnBindSinaDoneRunnable(UnBindSinaResultCallback cal) {
		parent = cal;
	}
	
	@Override
	public void run() {
		parent.activity.bindTypeLayout
				.setBackgroundResource(DrawableIds.bg_mine_item_selector);
		parent.activity.alreadyBindText.setVisibility(View.INVISIBLE);
	}

	final UnBindSinaResultCallback parent;
}
