/*
 * Tries to decode the local file as an animated GIF. If that works and the weakly held activity is
 * still alive and not finishing, the drawable goes to the UI thread. If decoding fails, the file
 * is downloaded from url to the same path, and GifPreviewDownloadDecodeCallback then retries the
 * decode.
 */
package cn.talnerex.fengwo.Activity.message;

import pl.droidsonroids.gif.GifDrawable;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.service.RemoteApi;

 class GifPreviewDecodeTask extends WeakActivityTask<GifPreviewAct> {
    final GifPreviewAct activity;
    final String filePath;
    final String url;
    GifPreviewDecodeTask(GifPreviewAct activity, GifPreviewAct weak,
                       String filePath, String url) {
        super(weak);
        this.activity = activity;
        this.filePath = filePath;
        this.url = url;
    }

    @Override
    public void run() {
        GifDrawable drawable = null;
        try {
            drawable = new GifDrawable(filePath);
        } catch (Throwable e){}

        if(drawable != null){
            final GifPreviewAct activity = get();
            if(activity != null && !activity.isFinishing()){
                activity.runOnUiThread(new GifPreviewDrawableRunnable(this, activity, drawable));
            }
        }else{
            RemoteApi.newFileDownloadRequest("", url, filePath, new GifPreviewDownloadDecodeCallback(this));
        }

    }

}
