/*
 * Writes captured picture bytes to the activity's output path off the UI thread, rotates the saved
 * file by the sensor orientation, then finishes the activity. The progress bar is hidden on both
 * paths: success returns RESULT_OK with the file URI, while any failure deletes the partial file,
 * cancels the task and returns RESULT_FIRST_USER.
 */
package cn.talnerex.fengwo.Activity.media.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import cn.talnerex.fengwo.Activity.media.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;

class SavePhotoTask extends AsyncTask<byte[], Void, Uri> {

    final CameraAct activity;

    SavePhotoTask(CameraAct activity) {
        this.activity = activity;
    }

    @Override
    protected Uri doInBackground(byte[]... params) {
        return savePhoto(params);
    }

    @Override
    protected void onPostExecute(Uri uri) {
        deliverResult(uri);
    }

    @Override
    protected void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    protected Uri savePhoto(byte[]... bytes) {
        File outFile = new File(activity.outPath);
        try {
            if (ImageUtils.isSdCardMounted()) {
                FileOutputStream outStream = new FileOutputStream(outFile);
                outStream.write(bytes[0]);
                outStream.close();
                // Drops this array's reference to the picture data before the rotation step.
                bytes[0] = null;

                // With more than one camera and index 1 selected, the orientation turns by 180, so
                // 270 becomes 90; the new value is stored on the activity.
                if (activity.cameraCount > 1 && activity.cameraIndex == 1) {
                    activity.sensorOrientation = (activity.sensorOrientation + 180) % 360;
                }
                ImageUtils.rotateImageFile(outFile.getPath(), activity.sensorOrientation);
            } else {
                throw new Exception("SDCard not mount!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (outFile.exists()) {
                outFile.delete();
            }
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the URI
            // returned below is never delivered.
            cancel(true);
        }
        return Uri.fromFile(outFile);
    }

    @Override
    protected void onCancelled() {
        activity.progressBar.setVisibility(View.GONE);
        activity.setResult(CameraAct.RESULT_FIRST_USER, null);
        activity.finish();
    }

    protected void deliverResult(Uri uri) {
        activity.progressBar.setVisibility(View.GONE);
        Intent i = new Intent();
        i.setData(uri);
        activity.setResult(CameraAct.RESULT_OK, i);
        activity.finish();
    }

}
