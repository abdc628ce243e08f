/*
 * Holder that carries a cropped bitmap and its saved Uri from CropSaveTask's background step to
 * onPostExecute.
 */
package cn.talnerex.fengwo.Activity.media.crop;

import android.graphics.Bitmap;
import android.net.Uri;

class CropResult {
    Bitmap bitmap;
    Uri uri;
}
