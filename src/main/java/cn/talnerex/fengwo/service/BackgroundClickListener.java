/*
 * Sends the download to the background. Under a forced update it sends handler message 2102
 * instead of dismissing the dialog; in both cases the progress notification is then shown.
 */
package cn.talnerex.fengwo.service;

import android.content.DialogInterface;

class BackgroundClickListener implements DialogInterface.OnClickListener {
	final ApkDownloadTask task;
	
	BackgroundClickListener(ApkDownloadTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    if (AppVersion.needsForcedUpdate()) {
            HandlerManager.getInstance().send(2102);
        } else {
        	task.progressDialog.dismiss();
        }
        task.showNotification();
	}
}
