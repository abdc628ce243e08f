/*
 * Hides a ProgressBar by setting it to GONE. ImageProgressCallback posts this runnable to the bar,
 * so the change runs on the bar's UI thread.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;
import android.widget.ProgressBar;

class HideProgressBarRunnable implements Runnable  {

    final ImageProgressCallback callback;

    final ProgressBar bar;

    HideProgressBarRunnable(final ImageProgressCallback owner,
                            final ProgressBar bar) {
        this.callback = owner;
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.setVisibility(View.GONE);
    }
}
