/*
 * UI-thread step for a GIF decoded from a file that was already present: it dismisses the
 * activity's dialogs, then sets the animated drawable on the GIF view.
 */
package cn.talnerex.fengwo.Activity.message;

import pl.droidsonroids.gif.GifDrawable;

class GifPreviewDrawableRunnable implements Runnable {
    final GifPreviewDecodeTask task;
    final GifPreviewAct activity;
    final GifDrawable drawable;

    GifPreviewDrawableRunnable(GifPreviewDecodeTask task, GifPreviewAct activity, GifDrawable drawable) {

        this.task = task;
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        activity.dismissAllDialogs();
        activity.gifView.setImageDrawable(drawable);
    }
}
