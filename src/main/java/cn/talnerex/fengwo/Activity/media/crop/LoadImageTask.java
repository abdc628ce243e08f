/*
 * Decodes an image file in the background, reads its EXIF rotation, and hands both to the CropView
 * on the UI thread. When decoding fails it reports error -5 instead. The view is held weakly. When
 * the task finishes, the view's loading flag is cleared and the progress view fades out, and
 * resetMatrix is passed through to setImageBitmapWithRotation.
 */
package cn.talnerex.fengwo.Activity.media.crop;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.talnerex.fengwo.Activity.media.ImageUtils;

import java.lang.ref.WeakReference;

final class LoadImageTask extends AsyncTask<String, Void, DecodeResult> {

    private WeakReference<CropView> viewRef;
    private boolean resetMatrix;

    public LoadImageTask(CropView v, boolean f) {
        viewRef = new WeakReference<CropView>(v);
        resetMatrix = f;
    }

    @Override
    protected DecodeResult doInBackground(String... params) {
        CropView v = viewRef.get();
        if (v == null)
            return null;
        DecodeResult result = new DecodeResult();
        // params[0] is the file path, and the same path is read again for the EXIF rotation.
        result.bitmap = ImageUtils.decodeBitmap(params[0], Bitmap.Config.RGB_565, 1200, 1200 * 1200);
        if (result.bitmap == null)
        {
            // Rotation stays 0 on failure; onPostExecute branches on the bitmap, not on this
            // value.
            result.sampleSize = 0;
        }
        else
        {
            result.sampleSize = ImageUtils.getDegreeByFileExif(params[0]);
        }
        return result;
    }

    @Override
    protected void onPostExecute(DecodeResult result) {
        final CropView view = viewRef.get();
        // This mirrors doInBackground: if the view was gone there, it is gone here too, so a null
        // result is never dereferenced.
        if (view == null)
            return;
        view.loading = false;
        if (result.bitmap == null) {
            view.onError(-5);
        } else {
            view.setImageBitmapWithRotation(result.bitmap, result.sampleSize, resetMatrix);
        }
        Animation anim=AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_out);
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
        // The progress view becomes GONE only in onAnimationEnd, after the fade has played.
        view.progressView.startAnimation(anim);
    }
}
