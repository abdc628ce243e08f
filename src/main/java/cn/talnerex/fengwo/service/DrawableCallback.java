package cn.talnerex.fengwo.service;

import android.graphics.drawable.Drawable;

import cn.talnerex.fengwo.model.NamePair;

/**
 * A callback that invoked after we got the downloaded gif which
 * is represented by a {@link Drawable}.
 * <p>
 * Consumers should hold a <b>weak reference</b> to any objects if this callback implementation 
 * is declared as an inner class, to prevent from memory leak. you may consider extends 
 * this Abstract Class {@link ReferencedDrawableCallback} for doing it simple.
 *
 */
public interface DrawableCallback {

	/**
	 * This may be called on the loader thread while the loader lock is held, or on whichever
	 * thread the download listener uses. The gif is null if the download or decode failed.
	 */
	public void onDrawableReady(NamePair key, Drawable gif);
}
