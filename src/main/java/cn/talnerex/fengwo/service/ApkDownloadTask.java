/*
 * Downloads the new APK in an AsyncTask and shows its progress in a ProgressDialog, or in an
 * ongoing notification once the user sends it to the background. onPreExecute shows the dialog,
 * doInBackground copies the file on a worker thread and publishes whole-percent steps,
 * onProgressUpdate pushes them to whichever views exist, and onPostExecute hands the finished file
 * to AppVersion.installApkIfValid. The downloading flag in AppVersion is shared with
 * CancelDownloadListener, and clearing it stops the copy loop. A file left from an earlier run is
 * reused if its size and MD5 already match.
 */
package cn.talnerex.fengwo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.service.http.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadTask extends AsyncTask<String, Integer, Boolean> {
    /**
     * notificationId is used for both notify and cancel, so every update replaces the same
     * notification entry; requestCode keys the PendingIntent so FLAG_UPDATE_CURRENT refreshes its
     * extras.
     */
    static int requestCode = 1, notificationId = 4097;
    NotificationManager notificationManager;
    ProgressDialog progressDialog;
    Notification notification;
    Context context;
    /**
     * Written on the worker thread and read later in onPostExecute; lastProgress holds the last
     * published percent so unchanged values are not sent again.
     */
    int lastProgress = 0, downloadedBytes = 0;
    long totalBytes = 0;
    File apkFile = null;

    ApkDownloadTask(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onPreExecute() {
        showProgressDialog(context);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        boolean success = false;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        DefaultHttpClient httpClient = null;
        try {
            AppVersion.setDownloading(true);
            File userDir = new File(SdCardManager.getUserDirPath(SdCardManager.UserDir.DOWNLOAD));
            if (!userDir.isDirectory()) {
                // A plain file at the directory path is removed first so mkdirs can create the
                // directory.
                userDir.delete();
            }
            if (!userDir.exists()) {
                userDir.mkdirs();
            }
            HttpGet httpRequest = new HttpGet(params[0]);
            
            httpClient = HttpUtils.getClient(params[0]);
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            
            if (httpResponse != null
                    && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // Only the first Content-Length header is read; without one, the index or parse
                // throws and the catch block reports failure.
                totalBytes = Integer.valueOf(httpResponse.getHeaders("Content-Length")[0].getValue());
                String fileName = AppVersion.formatVersion("Fengmi_",
                		AppVersion.getLatestVersionCode());
                apkFile = new File(userDir.getAbsolutePath(), fileName);
                // available() on a fresh FileInputStream gives the old file's size, and
                // installApkIfValid opens the installer only if that size equals Content-Length
                // and the MD5 matches the saved one.
                if (apkFile.exists()) {
                    FileInputStream fis = new FileInputStream(apkFile);
                    long availableBytes = fis.available();
                    fis.close();
                    boolean installed = AppVersion.installApkIfValid(availableBytes, totalBytes, apkFile);
                    if (installed) {
                    	// Returning here leaves downloadedBytes at 0, so with a nonzero totalBytes
                    	// the repeated check in onPostExecute fails on size and does not launch
                    	// the installer twice.
                    	return true;
                    } else {
                        apkFile.delete();
                    }
                }
                
                // MD5校验失败或者文件不存在, 需要重新下载
                apkFile.createNewFile();
                inputStream = httpResponse.getEntity().getContent();
                fileOutputStream = new FileOutputStream(apkFile, true);
                byte buffer[] = new byte[256];
                int readSize = 0;
                while ((readSize = inputStream.read(buffer)) > 0) {
                    downloadedBytes += readSize;
                    // For example, 512 of 2048 bytes gives 25; a later read that still rounds to
                    // 25 publishes nothing.
                    int percent = (int) (((double) downloadedBytes / totalBytes) * 100);
                    if (percent != lastProgress) {
                        publishProgress(percent);
                    }
                    lastProgress = percent;
                    fileOutputStream.write(buffer, 0, readSize);
                    // Checked after each write, so when CancelDownloadListener clears the flag the
                    // copy ends at the next buffer.
                    if (!AppVersion.isDownloading()) {
                        break;
                    }
                }
                AppVersion.setDownloading(false);
                success = true;
            }
        } catch (Exception e) {
            // A partly written file is deleted so the reuse check on the next run does not find
            // it.
            if (apkFile != null && apkFile.exists()) {
                apkFile.delete();
            }
            AppVersion.setDownloading(false);
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
            // Cleared on every exit path, including the early return for a reused file, so a later
            // download can start.
            AppVersion.setDownloading(false);
        }
        return success;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // The background button may already have dismissed the dialog, and notification stays null
        // until showNotification runs.
        if (progressDialog.isShowing()) {
            progressDialog.setProgress(values[0]);
        }
        if (notification != null) {
            notification.contentView.setProgressBar(R.id.progress_notification, 100, values[0], false);
            notification.contentView.setTextViewText(R.id.update_percent,
                    PNApplication.getAppContext().getResources().getString(R.string.jing_du)
                    + values[0] + "%");
            notificationManager.notify(notificationId, notification);
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        dismissNotification();
        if (result) {
        	AppVersion.installApkIfValid(downloadedBytes, totalBytes, apkFile);
        } else {
        	Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        }
        // Under a forced update the process ends after either outcome, so the outdated version
        // does not keep running.
        if (AppVersion.needsForcedUpdate()) {
    		Process.killProcess(Process.myPid());
    	}
    }
    
    /**
     * Also called by AppVersion.showDownloadProgress to attach a new dialog to another Context.
     * Back and outside touches cannot close it, and under a forced update only the background
     * button is added.
     */
    public void showProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(context.getResources().getString(R.string.zheng_zai_xia_zai_zhong));
        progressDialog.setIcon(R.drawable.icon);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgress(0);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        if (!AppVersion.needsForcedUpdate()) {
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    context.getResources().getString(R.string.qu_xiao_xia_zai),
                    new CancelDownloadListener(this)
            );
        }
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                context.getResources().getString(R.string.hou_tai_yun_xing),
                new BackgroundClickListener(this)
        );
        progressDialog.show();
    }
    
    /**
     * FLAG_NO_CLEAR keeps the entry from being swiped away; tapping it opens TabHostAct with
     * KEY_CHECK and KEY_TASK_FLAG set to VersionManager.
     */
    public void showNotification() {
        notification = new Notification(
                R.drawable.ic_notification_download,
                PNApplication.getAppContext().getResources()
                    .getString(R.string.zheng_zai_xia_zai_zhong),
                System.currentTimeMillis()
        );
        Bundle data = new Bundle();
        Intent intent = new Intent(PNApplication.getAppContext(), TabHostAct.class);
        data.putBoolean("KEY_CHECK", true);
        data.putString("KEY_TASK_FLAG", "VersionManager");
        intent.putExtras(data);
        PendingIntent pendingIntent = PendingIntent.getActivity(PNApplication.getAppContext(),
                requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews notificationView = new RemoteViews(PNApplication.getAppContext()
                .getPackageName(), R.layout.view_notification_download);
        notification.contentView = notificationView;
        notification.contentView.setProgressBar(R.id.progress_notification, 100, 0, false);
        notification.contentView.setTextViewText(R.id.update_percent,
                PNApplication.getAppContext().getResources().getString(R.string.jing_du) + "0%");
        notification.contentIntent = pendingIntent;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notificationManager.notify(notificationId, notification);
    }
    
    public void dismissNotification() {
        if (notification != null) {
            notificationManager.cancel(notificationId);
            // Setting this to null also stops onProgressUpdate from posting the notification
            // again.
            notification = null;
        }
    }
}
