/*
 * Holder returned by LoadImageTask; sampleSize carries the EXIF rotation in degrees, or 0 when
 * decoding failed.
 */
package cn.talnerex.fengwo.Activity.media.crop;

import android.graphics.Bitmap;

class DecodeResult {
    Bitmap bitmap;
    int sampleSize;
}
