/*
 * Single callback that reports the logout result as an int code.
 */
package com.ixtetor.listeners;

public interface PCLogoutStateListener {
	public abstract void onLogoutStateChanged(int ret);
	
}
