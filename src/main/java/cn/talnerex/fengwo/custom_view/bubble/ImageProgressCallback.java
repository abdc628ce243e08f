/*
 * Turns upload progress reports into percentages on the ProgressBar returned by getOwner, and
 * hides the bar once it reaches 100 percent.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.widget.ProgressBar;

import cn.talnerex.fengwo.service.upload.ProgressListener;

class ImageProgressCallback extends ProgressListener {

    final BubbleImage image;

    ImageProgressCallback(final BubbleImage owner, Object anchor) {
        super(anchor);
        this.image = owner;
    }

    @Override
    public void onProgress(String path, long now, long total) {
        if(getOwner() == null){
            return;
        }
        ProgressBar bar = (ProgressBar)getOwner();
        // Progress is shown only when the bar's tag equals the reported path, so reports for any
        // other path are ignored.
        if(bar != null && path.equals(bar.getTag())){
            // For example, now 512 and total 1024 gives 51200 / 1024 = 50.
            int progress =(int) (now * 100 / total);
            bar.setProgress(progress);
            if(progress >= 100) {
                //hide itself.
                bar.post(new HideProgressBarRunnable(this, bar));
            }
        }
    }

}
