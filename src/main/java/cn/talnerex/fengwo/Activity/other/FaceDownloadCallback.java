/*
 * Receives progress, error and success events for a face package download and reflects them on the
 * activity's download row. UI changes are posted to the progress bar so they run on the UI thread,
 * while get() supplies the activity and each handler does nothing once it returns null. On success
 * the download task is cancelled, the zip is unpacked into the dynamic emoji directory and a
 * record is saved under the attachment name.
 */
package cn.talnerex.fengwo.Activity.other;

import android.widget.ProgressBar;

import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.http.CallbackHolder;
import cn.talnerex.fengwo.service.http.HttpUtils$HttpErrorType;
import cn.talnerex.fengwo.utils.FileUtils;

import java.io.IOException;

class FaceDownloadCallback extends CallbackHolder<FaceDownloadAct>
{
    final FaceDownloadAct activity;
    FaceDownloadCallback(FaceDownloadAct _activity, FaceDownloadAct target)
    {
        super(target);
        this.activity = _activity;
    }
    
    @Override
    public void onProgress(int fileSize, int downloadSize, int progress)
    {
        FaceDownloadAct activify = get();
        if (activify != null) {
            final ProgressBar progressBar =
                    activify.buttonHolder.progressBar;
            // A row whose progress bar is not yet assigned gets no update.
            if (progressBar != null) {
                progressBar.post(new ProgressUpdateRunnable(this,
                        progressBar, progress));
            }
        }
    }
    
    @Override
    public void onError(HttpUtils$HttpErrorType _type)
    {
        FaceDownloadAct activity = get();
        if (activity != null) {
            final DownloadViewHolder holder = activity.buttonHolder;
            final ProgressBar progressBar =
                    holder.progressBar;
            if (progressBar != null) {
                progressBar.post(new DownloadDoneRunnable(this,
                        progressBar, holder));
            }
        }
    }
    
    @Override
    public void onSuccess(String s)
    {
        FaceDownloadAct activity = get();
        if (activity != null) {
            final DownloadViewHolder holder = activity.buttonHolder;
            final ProgressBar progressBar =
                    holder.progressBar;
            
            if (progressBar != null) {
                progressBar.post(new DownloadCompleteRunnable(this,
                        progressBar, holder));
            }
            // 下载完成，关闭下载任务
            activity.downloadTask.cancel();
            // 自动解压文件
            try {
                FileUtils.unzip(s, SdCardManager.DYNAMIC_EMOJI_DIR);
            }
            catch (IOException e1) {
                // An unzip failure is logged, and the emoji record is not saved.
                e1.printStackTrace();
                return;
            }
            
            // E.g. "smile.zip" becomes "smile"; replace removes every ".zip" in the name, not just
            // the suffix.
            String p = activity.zipAttach.getAttachName().replace(".zip", "");
            // Saved through the activity given at construction, not the one get() returned.
            this.activity.saveEmojiRecord(p);
        }
    }
}
