/*
 * Animates a 90-degree rotation of the CropView image about the crop center. The view is disabled
 * while the rotation runs. At the end, the resulting image matrix is committed as both the start
 * and the current matrix.
 */
package cn.talnerex.fengwo.Activity.media.crop;

import android.graphics.Matrix;
import android.os.AsyncTask;

final class RotateTask extends AsyncTask<Integer, Integer, Void> {

    private Matrix matrix = new Matrix();
    final CropView cropView;

    RotateTask(CropView cv) {
        cropView = cv;
    }

    @Override
    protected Void doInBackground(Integer... w) {
        // This is a direction multiplier: 1 publishes 10, 20, up to 90, and -1 publishes -10 down
        // to -90, one step every 20 ms.
        int result = w[0];
        int step = 0;
        int totalAngle = 90;
        while (step < totalAngle) {

            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
            step += 10;
            publishProgress(result * step);
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        cropView.disabled = true;
    }

    @Override
    protected void onProgressUpdate(Integer... w) {
        // Each frame rotates from startMatrix by the cumulative angle, so frames never compound;
        // the final flag is true only at plus or minus 90.
        matrix.set(cropView.startMatrix);
        matrix.postRotate(w[0].floatValue(), cropView.cropCenter.x, cropView.cropCenter.y);
        cropView.updateImageMatrix(matrix, Math.abs(w[0].floatValue()) == 90);
    }

    @Override
    protected void onPostExecute(Void result) {
        cropView.disabled = false;
        cropView.dirty = true;
        cropView.startMatrix.set(cropView.imageView.getImageMatrix());
        cropView.currentMatrix.set(cropView.startMatrix);
    }
}
