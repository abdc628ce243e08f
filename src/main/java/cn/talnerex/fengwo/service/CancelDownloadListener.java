/*
 * Cancels the download from the dialog button. It cancels the task, clears the shared flag so the
 * copy loop exits, removes the dialog and notification, disables updates, and deletes the partly
 * written file.
 */
package cn.talnerex.fengwo.service;

import android.content.DialogInterface;

import java.io.File;

class CancelDownloadListener implements DialogInterface.OnClickListener {
	final ApkDownloadTask task;
	
	CancelDownloadListener(ApkDownloadTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    // 取消下载
		task.cancel(true);
		AppVersion.setDownloading(false);
		task.progressDialog.dismiss();
		task.dismissNotification();
		AppVersion.updateEnabled = false;
		
		// 删除当前下载的文件
		File file = new File(
                SdCardManager.getUserDirPath(SdCardManager.UserDir.DOWNLOAD),
                AppVersion.formatVersion("Fengmi_",
                        AppVersion.getLatestVersionCode()));
		if (file != null && file.exists()) {
            file.delete();
        }
	}
}
