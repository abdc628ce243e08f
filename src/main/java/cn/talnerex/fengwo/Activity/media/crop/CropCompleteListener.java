/*
 * Callback that receives the cropped bitmap and its saved file Uri.
 */
package cn.talnerex.fengwo.Activity.media.crop;

import android.graphics.Bitmap;
import android.net.Uri;

public interface CropCompleteListener {
    void onCropComplete(CropView cropView, Bitmap resultBitmap, Uri resultFile);
}
