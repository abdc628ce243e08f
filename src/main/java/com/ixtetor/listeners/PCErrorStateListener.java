/*
 * Single no-argument callback signalling that sending data failed, with no code or detail.
 */
package com.ixtetor.listeners;

public interface PCErrorStateListener {
	public void onSendDataError();
}
