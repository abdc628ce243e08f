/*
 * Single callback that delivers received chatroom data with the sender's numeric id and name.
 */
package com.ixtetor.listeners;

public interface PCChatroomStateListener {
	public void onRecvData(int from, String fromName, String msgContent);
	
}
