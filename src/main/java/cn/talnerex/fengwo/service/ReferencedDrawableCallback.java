package cn.talnerex.fengwo.service;

import android.graphics.drawable.Drawable;

import cn.talnerex.fengwo.model.NamePair;
import cn.talnerex.fengwo.utils.WeakHolder;

/**
 * A {@link DrawableCallback} implementation that holds a weak reference of 
 * its target.
 *
 * @param <T> the type of the weakly held target.
 */
public abstract class ReferencedDrawableCallback<T> extends WeakHolder<T> implements DrawableCallback {

	public ReferencedDrawableCallback(T t) {
		super(t);
	}

	@Override
	public void onDrawableReady(NamePair key, Drawable gif) {
		// The target may already have been collected. In that case deliver receives null and has
		// to handle it.
		deliver(this.get(), key, gif);
	}

	/**
	 * Delivers the gif to the weakly held target.
	 */
	protected abstract void deliver(T target, NamePair key, Drawable gif);
}
