/*
 * Runnable that starts an icon's frame animation when run, letting TipDialog post the start
 * instead of calling it during show().
 */
package cn.talnerex.fengwo.custom_view;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

class AnimationStarter implements Runnable {

	final TipDialog dialog;
	final Drawable drawable;

	AnimationStarter( TipDialog dialog, Drawable drawable) {
		this.dialog = dialog;
		this.drawable = drawable;
	}

	/**
	 * The cast is unchecked; TipDialog posts this only for AnimationDrawable instances.
	 */
	@Override
	public void run() {
		((AnimationDrawable) drawable).start();
	}

}
