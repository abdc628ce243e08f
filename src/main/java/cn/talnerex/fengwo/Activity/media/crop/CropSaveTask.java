/*
 * Crops the CropView's current bitmap off the UI thread and writes it to the view's output Uri
 * when one is set. It then notifies the listener on the UI thread and fades out the progress view.
 * View and listener are both held weakly, so a task that outlives the screen neither keeps them
 * alive nor calls back into a collected view.
 */
package cn.talnerex.fengwo.Activity.media.crop;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.talnerex.fengwo.Activity.media.ImageUtils;

import java.io.File;
import java.lang.ref.WeakReference;

final class CropSaveTask extends AsyncTask<Void, Void, CropResult> {
    private WeakReference<CropView> viewRef;
    private WeakReference<CropCompleteListener> listenerRef;

    public CropSaveTask(CropView v, CropCompleteListener l) {
        listenerRef = new WeakReference<CropCompleteListener>(l);
        viewRef = new WeakReference<CropView>(v);
    }

    @Override
    protected CropResult doInBackground(Void... nothing) {
        final CropView view = viewRef.get();
        // A cleared weak reference stays cleared, so when this returns null, onPostExecute also
        // finds the view gone and never reads the null result.
        if (view == null)
            return null;
        CropResult result = new CropResult();
        // When the view is not ready, the result keeps a null bitmap and a null Uri, and the
        // listener receives them as they are.
        if (view.ready) {
            result.bitmap = view.cropBitmap(view.bitmap, view.imageView.getImageMatrix());
            if (result.bitmap != null && view.outputUri != null) {
                // A failed save deletes any partly written file and leaves uri null, so the
                // listener can tell an unsaved crop from a saved one.
                if (ImageUtils.saveBitmapToLocal(result.bitmap, view.outputUri.getPath(),
                        view.outputQuality)) {
                    result.uri = view.outputUri;
                } else {
                    File f = new File(view.outputUri.getPath());
                    if (f.exists())
                        f.delete();
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(CropResult result) {
        final CropView view = viewRef.get();
        if (view == null)
            return;
        view.saving = false;
        CropCompleteListener listener = listenerRef.get();
        if (listener != null)
            listener.onCropComplete(view, result.bitmap, result.uri);
        // The progress view is set to GONE only when the fade-out ends, not at the moment the
        // result is delivered.
        Animation anim = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_out);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.progressView.setVisibility(View.GONE);
            }
        });
        view.progressView.startAnimation(anim);
    }
}
