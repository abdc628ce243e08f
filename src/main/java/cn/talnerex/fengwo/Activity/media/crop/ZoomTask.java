/*
 * Animates a pan and an optional zoom of the CropView image over eased frames about the crop
 * center. onPreExecute marks the view busy and records the starting matrix and scale. Each frame
 * rebuilds the matrix from that start, and onPostExecute commits the last frame as both the start
 * and the current matrix. busy is cleared only when the final image leaves no offset against
 * cropRect.
 */
package cn.talnerex.fengwo.Activity.media.crop;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;

import cn.talnerex.fengwo.Activity.media.ImageUtils;

class ZoomTask extends AsyncTask<Float, Float, Void> {
    final CropView cropView;

    private Matrix matrix = new Matrix();
    private float startScaleX = 1;
    private float startScaleY = 1;

    ZoomTask(CropView cv) {
        cropView = cv;
    }

    @Override
    protected Void doInBackground(Float... w) {
        float dx, dy, dzoom;
        // Two arguments pan only, three or more add a scale delta, and fewer than two do nothing.
        if (w.length == 2) {
            dx = w[0];
            dy = w[1];
            dzoom = 0;
        } else if (w.length >= 3) {
            dx = w[0];
            dy = w[1];
            dzoom = w[2];
        } else {
            return null;
        }
        // Nine frames, at i = 9, 18 and so on up to 81, each send the eased fraction of the full
        // deltas, 20 ms apart.
        for (int i = 9; i <= 81; i += 9) {

            float amount = ImageUtils.getEaseFraction(i);
            publishProgress(dx * amount, dy * amount, amount * dzoom, amount * dzoom);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
        }
        // While busy is still set, a last frame applies the full deltas, so the end state does not
        // depend on the easing's final value.
        if (cropView.busy) {
            publishProgress(dx, dy, dzoom, dzoom);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        cropView.busy = true;
        Matrix m = cropView.imageView.getImageMatrix();
        try {
            startScaleX = ImageUtils.getScaleX(m);
            startScaleY = ImageUtils.getScaleY(m);
        } catch (Error e) {
            cropView.updateImageMatrix(cropView.startMatrix, true);
            cancel(true);
            cropView.busy = false;
        }
        cropView.startMatrix.set(m);

    }

    @Override
    protected void onProgressUpdate(Float... w) {
        matrix.set(cropView.startMatrix);
        matrix.postTranslate(w[0], w[1]);
        // The factor makes the absolute scale equal startScale plus the delta. Example: start 2,
        // delta 1 and fraction 0.5 give (2 + 0.5) / 2 = 1.25, for a scale of 2.5.
        matrix.postScale((startScaleX + w[2]) / startScaleX,
                (startScaleY + w[3]) / startScaleY,
                cropView.cropCenter.x,
                cropView.cropCenter.y);
        cropView.updateImageMatrix(matrix, false);
    }

    @Override
    protected void onPostExecute(Void result) {
        RectF rectf = new RectF(cropView.originalRect);
        // Maps originalRect through the final matrix to measure how far the image sits off
        // cropRect.
        matrix.mapRect(rectf, cropView.originalRect);
        int moveX = ImageUtils.getOffsetX(rectf, cropView.cropRect);
        int moveY = ImageUtils.getOffsetY(rectf, cropView.cropRect);
        if (moveX != 0 || moveY != 0) {
        } else {
            // busy stays set whenever a nonzero offset remains.
            cropView.busy = false;
            cropView.dirty = true;
        }
        cropView.updateImageMatrix(matrix, true);
        cropView.startMatrix.set(matrix);
        cropView.currentMatrix.set(matrix);
    }
}
