/*
 * Thrown when an adapter's onRecycleView override skips the super call; owner keeps the adapter
 * that failed the check.
 */
package cn.talnerex.fengwo.adapter;

import android.util.AndroidRuntimeException;

final class MissingSuperCallException extends AndroidRuntimeException {
	final RecyclingPagerAdapter owner;

	public MissingSuperCallException(RecyclingPagerAdapter owner, String detailMessage) {
		super(detailMessage);
		this.owner = owner;
	}
}
