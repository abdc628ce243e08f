/*
 * Starts a download of a user's large avatar into the local large-avatar path. An
 * ImageDownloadCallback that wraps this runnable handles completion.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.os.Handler;

import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;

class AvatarDownloadRunnable implements Runnable {
	final AvatarPreViewAct activity;
	final int userId;
	final int fileId;
	final Handler handler;
	
	AvatarDownloadRunnable(AvatarPreViewAct activity, int userId, int fileId, Handler handler) {
		this.activity = activity;
		this.userId = userId;
		this.fileId = fileId;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The remote address is a fixed prefix followed by userId and then fileId as path
		// segments.
		String u = "http://avatars.example/2008/" + userId + "/" + fileId;
		String dst = SdCardManager.getLargeAvatarPath(userId);
		// The same destination path is passed as both the first and the third argument.
		RemoteApi.newFileDownloadRequest(dst, u, dst, new ImageDownloadCallback(this));
	}
}
