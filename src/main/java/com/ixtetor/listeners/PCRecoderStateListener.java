/*
 * Single callback that reports initialization completion as an int result.
 */
package com.ixtetor.listeners;

public interface PCRecoderStateListener {
	
	public abstract void onInitFinished(int ret);

}
