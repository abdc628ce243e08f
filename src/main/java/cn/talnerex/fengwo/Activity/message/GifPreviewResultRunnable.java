/*
 * Applies the download-and-decode outcome on the UI thread. A non-null GIF is set on the view
 * before dialogs are dismissed. A null result shows a failed tip with the load-failed string, then
 * calls postDefaultDelayed.
 */
package cn.talnerex.fengwo.Activity.message;

import pl.droidsonroids.gif.GifDrawable;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;

 class GifPreviewResultRunnable implements Runnable {
    final GifPreviewDownloadDecodeCallback callback;
    final GifDrawable drawable;
    final GifPreviewAct activity;

    GifPreviewResultRunnable(GifPreviewDownloadDecodeCallback callback, GifDrawable drawable, GifPreviewAct activity) {
        this.callback = callback;
        this.drawable = drawable;
        this.activity = activity;
    }

    @Override
    public void run() {
        if(drawable != null){
            activity.gifView.setImageDrawable(drawable);
            activity.dismissAllDialogs();
        }else{
            activity.showLoadingDialog(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.jia_zai_shi_bai);
            activity.postDefaultDelayed();
        }
    }
}
