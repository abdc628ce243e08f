/*
 * Starts the APK download when the update dialog's download button is pressed.
 */
package cn.talnerex.fengwo.service;

import android.content.Context;
import android.content.DialogInterface;

final class DownloadClickListener implements android.content.DialogInterface.OnClickListener {
	
	final Context context;
	
	DownloadClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        // 启动另一个线程去下载文件
        String url = "http://downloads.example/apk/" + AppVersion.formatVersion("Fengmi_",
                 AppVersion.getLatestVersionCode()) + ".apk";
        // Stored in AppVersion.downloadTask so showDownloadProgress can later attach a new dialog
        // to this task. The Fengmi_ file name matches the one ApkDownloadTask saves under.
        AppVersion.downloadTask = new ApkDownloadTask(context);
        AppVersion.downloadTask.execute(url);
        
        DotTipState.hideTip16();
	}
}
