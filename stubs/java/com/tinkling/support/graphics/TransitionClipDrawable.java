/*
 * Stand-in for com.tinkling.support.graphics.TransitionClipDrawable (a support library that no
 * registry serves): a ClipDrawable that starts full and can move its level to another level over a
 * given time, e.g. a bar that drains while a countdown runs.
 */
package com.tinkling.support.graphics;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class TransitionClipDrawable extends ClipDrawable implements Runnable {

	private static final int MAX_LEVEL = 10000;
	private static final long FRAME_MILLIS = 16;

	private int fromLevel;
	private int toLevel;
	private long startTime;
	private int duration;
	private boolean running;

	public TransitionClipDrawable(Drawable drawable, int gravity, int orientation) {
		super(drawable, gravity, orientation);
		setLevel(MAX_LEVEL);
	}

	/** Moves the level from where it is now to level (0..10000) in durationMillis. */
	public void startTransitionFormCurrentLevelTo(int level, int durationMillis) {
		unscheduleSelf(this);
		fromLevel = getLevel();
		toLevel = Math.max(0, Math.min(MAX_LEVEL, level));
		duration = durationMillis;
		startTime = SystemClock.uptimeMillis();
		running = true;
		run();
	}

	/** Stops the transition and leaves the level where it is. */
	public void stopTransition() {
		running = false;
		unscheduleSelf(this);
	}

	@Override
	public void run() {
		if (!running) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		float done = duration <= 0 ? 1f : Math.min(1f, (now - startTime) / (float) duration);
		setLevel(fromLevel + Math.round((toLevel - fromLevel) * done));
		if (done < 1f) {
			scheduleSelf(this, now + FRAME_MILLIS);
		} else {
			running = false;
		}
	}
}
