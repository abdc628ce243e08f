/*
 * Decodes image files, streams and resources into bitmaps at reduced sizes, corrects them for the
 * EXIF orientation tag, and makes scaled, center-cropped or rounded-corner copies. The file
 * decoders first read only the image bounds and turn them into a BitmapFactory sample size through
 * computeSampleSize, computeSampleSizeByArea or computeDecodeSample. They then decode the pixels
 * in a second pass. The rounded helpers draw a rounded rectangle and paint the source over it with
 * SRC_IN, so only pixels inside the shape remain. compressImageToSize and compressAndSave chain
 * these steps to write a cropped, rotated and optionally rounded copy to a destination file. Every
 * method is static and no state is shared.
 */
package cn.talnerex.fengwo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.text.TextUtils;

import cn.talnerex.fengwo.common.Typed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {


    /**
     * The shorter side is used as both the crop extent and the output size, so nothing is
     * resampled: a 300x500 source becomes a 300x300 bitmap with rounded corners.
     */
    public static Bitmap toRoundedSquare(Bitmap source, float radius) {
        if (source == null) {
            return null;
        } else {
            int width = source.getWidth();
            int height = source.getHeight();
            int border = width < height ? width : height;
            return cropCenterRounded(source, border, radius);
        }
    }

    /**
     * Takes the largest centered square, whose side is the shorter dimension, and draws it scaled
     * to dim x dim. For a 400x300 source the extent is 300, left is (400-300)/2 = 50 and top is 0,
     * giving the source rect (50,0,350,300).
     */
    public static Bitmap cropCenterRounded(Bitmap source, int dim, float radius) {
        if (source == null) {
            return null;
        } else {
            int width = source.getWidth();
            int height = source.getHeight();
            boolean isPortrait = width < height;
            int extent = isPortrait ? width : height;
            int left = (int) (isPortrait ? 0.0F : (float) (width - extent) / 2.0F);
            int top = (int) (isPortrait ? (float) (height - extent) / 2.0F : 0.0F);
            Rect bounds = new Rect(left, top, left + extent, top + extent);
            return drawRounded(source, bounds, dim, dim, radius);
        }
    }


    /**
     * Returns null for a null bitmap, a non-positive w or h, a negative radius or an empty bounds
     * rect. Null bounds means the whole source. The output is ARGB_8888 so the cut-away corners
     * can stay transparent.
     */
    public static Bitmap drawRounded(Bitmap bitmap, Rect bounds, int w, int h, float cornerRadius) {
        Bitmap output = null;
        if (bitmap != null && w > 0 && h > 0 && !(cornerRadius < 0.0F)) {
            if (bounds == null || !bounds.isEmpty()) {
                try {
                    output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(output);
                    Paint paint = new Paint();
                    Rect frame = new Rect(0, 0, w, h);
                    paint.setAntiAlias(true);
                    // Clears the new canvas to fully transparent, so the area outside the rounded
                    // shape has no coverage for SRC_IN to keep.
                    canvas.drawARGB(0, 0, 0, 0);
                    // Only the coverage of this mask matters, because SRC_IN keeps the source
                    // bitmap's own colors wherever the rounded rectangle was drawn.
                    paint.setColor(-8355712);
                    RectF rectF = new RectF(frame);
                    float roundPx = cornerRadius;
                    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
                    // From here on, each draw keeps source pixels only where the destination
                    // already has alpha, which clips the bitmap to the rounded rectangle.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    if (bounds == null) {
                        bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    }

                    // The bounds region of the source is stretched into the full w x h frame, so
                    // the caller chooses the crop and the scale together.
                    canvas.drawBitmap(bitmap, bounds, frame, paint);
                    return output != bitmap ? output : null;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    recycleBitmaps(new Bitmap[]{output});
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Decodes in two passes: bounds first, then pixels at a sample size as RGB_565. The result is
     * rotated by the EXIF angle, then either scaled and cropped to exactly maxWidth x maxHeight
     * (keepSize) or scaled down to fit inside those limits. An empty path or a non-positive limit
     * returns null.
     */
    public static Bitmap decodeScaledFile(String path, int maxWidth, int maxHeight, boolean keepSize) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path) && maxWidth > 0 && maxHeight > 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            // computeSampleSize reads outWidth and outHeight, which the bounds-only decode above
            // has just filled in.
            opts.inSampleSize = computeSampleSize(opts, maxWidth, maxHeight);
            opts.inJustDecodeBounds = false;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            try {
                int degree = readExifRotation(path);
                Matrix matrix = new Matrix();
                matrix.postRotate((float) degree);
                Bitmap decoded = BitmapFactory.decodeFile(path, opts);
                // A 90 or 270 degree matrix swaps the width and the height, so the later scaling
                // works on the upright image.
                bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                if (bitmap != null) {
                    if (keepSize) {
                        return scaleBitmap(bitmap, maxWidth, maxHeight);
                    } else {
                        // For a 1000x500 image with limits of 400x400 the factor is min(0.4, 0.8)
                        // = 0.4, giving 400x200. An image that already fits keeps a factor of 1.
                        float scale = computeScale(bitmap.getWidth(), bitmap.getHeight(), maxWidth, maxHeight);
                        return scaleBitmap(bitmap, (int) ((float) bitmap.getWidth() * scale), (int) ((float) bitmap.getHeight() * scale));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * The factor is at most 1, so images are only shrunk. The smaller ratio is used so that both
     * limits hold: 800x600 with limits of 400x400 gives min(0.5, 0.667) = 0.5.
     */
    public static float computeScale(int width, int height, int maxWidth, int maxHeight) {
        if (width > maxWidth || height > maxHeight) {
            float widthScale = (float) maxWidth / (float) width;
            float heightScale = (float) maxHeight / (float) height;
            return Math.min(widthScale, heightScale);
        } else {
            return 1.0F;
        }
    }

    /**
     * Maps the orientation tag to clockwise degrees. Mirrored or transposed orientations, a
     * missing tag and read failures all give 0.
     */
    public static int readExifRotation(String path) {
        int rotation = 0;

        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    rotation = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }

    // options: bit 1 allows scaling up, bit 2 recycles the source bitmap
    private static Bitmap scaleAndCropBitmap(
            Matrix matrix, Bitmap source, int width, int height, int options) {
        Bitmap result = null;
        boolean scaleUp = (options & 1) != 0;
        boolean recycleSource = (options & 2) != 0;
        int deltaX = source.getWidth() - width;
        int deltaY = source.getHeight() - height;
        // Reached only when scaling up is off and the source is smaller than the target in some
        // dimension. The source is centered on a transparent canvas without scaling. For a 100x300
        // source and a 200x200 target, deltaX is -100 and deltaY is 100, so the source rect is
        // (0,50,100,250) and the destination rect is (50,0,150,200). scaleBitmapWithOptions always
        // sets bit 1, so its calls never take this branch.
        if (!scaleUp && (deltaX < 0 || deltaY < 0)) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(result);
            int src_left = Math.max(0, deltaX / 2);
            int src_top = Math.max(0, deltaY / 2);
            Rect s = new Rect(src_left, src_top, src_left + Math.min(width, source.getWidth()), src_top + Math.min(height, source.getHeight()));
            int dst_left = (width - s.width()) / 2;
            int dst_top = (height - s.height()) / 2;
            Rect dst = new Rect(dst_left, dst_top, width - dst_left, height - dst_top);
            c.drawBitmap(source, s, dst, null);
            if (recycleSource) {
                source.recycle();
            }
        } else {
            // Scales so that the relatively shorter side matches the target exactly, then
            // center-crops the other side. A source that is wider than the target ratio is matched
            // by height: 1000x500 into 200x200 gives a factor of 0.4, a 400x200 copy and a crop
            // starting at x = 100.
            float aspectRatio = (float) source.getWidth() / (float) source.getHeight();
            float aspectRatioTarget = (float) width / (float) height;
            float scaleFactor = 1.0F;
            if (aspectRatio > aspectRatioTarget) {
                scaleFactor = (float) height / (float) source.getHeight();
                // Factors from 0.9 to 1.0 skip resampling, and the crop trims the small excess
                // instead: a 210x210 source for a 200x200 target (factor 0.952) is cropped at
                // (5,5) without scaling. Any scale already set on the incoming matrix is replaced
                // or dropped here.
                if (scaleFactor < 0.9F || scaleFactor > 1.0F) {
                    matrix.setScale(scaleFactor, scaleFactor);
                } else {
                    matrix = null;
                }
            } else {
                scaleFactor = (float) width / (float) source.getWidth();
                if (scaleFactor < 0.9F || scaleFactor > 1.0F) {
                    matrix.setScale(scaleFactor, scaleFactor);
                } else {
                    matrix = null;
                }
            }

            Bitmap b1;
            if (matrix != null) {
                try {
                    b1 = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    b1 = null;
                }
            } else {
                b1 = source;
            }

            // The source is recycled only when a separate scaled copy exists, because otherwise b1
            // is still needed for the crop.
            if (recycleSource && b1 != source) {
                source.recycle();
            }

            if (b1 != null) {
                deltaX = b1.getWidth() - width;
                deltaY = b1.getHeight() - height;
                // Clamping keeps the crop origin non-negative when the scaled side lands a pixel
                // short of the target.
                deltaX = Math.max(0, deltaX);
                deltaY = Math.max(0, deltaY);

                try {
                    result = Bitmap.createBitmap(b1, deltaX / 2, deltaY / 2, width, height);
                } catch (OutOfMemoryError e) {
                    // On OutOfMemoryError result is still null, so null is returned.
                    return result;
                }

                // The intermediate is freed only when it is not itself the result and was either
                // created here or the caller asked for recycling, so a caller's bitmap is not
                // recycled unasked.
                if (result != b1 && (recycleSource || b1 != source)) {
                    b1.recycle();
                }
            }
        }

        return result;
    }

    /**
     * Options 0 leaves the caller's bitmap unrecycled.
     */
    public static Bitmap scaleBitmap(Bitmap b, int targetWidth, int targetHeight) {
        return scaleBitmapWithOptions(b, targetWidth, targetHeight, 0);
    }

    public static Bitmap scaleBitmapWithOptions(
            Bitmap b, int targetWidth, int targetHeight, int options) {
        Bitmap result = null;
        if (b == null) {
            return null;
        } else {
            float scale;
            if (b.getWidth() < b.getHeight()) {
                scale = (float) targetWidth / (float) b.getWidth();
            } else {
                scale = (float) targetHeight / (float) b.getHeight();
            }

            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // OR-ing in 1 turns on scaling up, so the scale-and-crop branch is always used and the
            // output is cropped to targetWidth x targetHeight.
            result = scaleAndCropBitmap(matrix, b, targetWidth, targetHeight, options | 1);
            return result;
        }
    }

    /**
     * A two-pass decode with computeSampleSize, and no EXIF rotation. Any Throwable in the pixel
     * decode, including OutOfMemoryError, gives null.
     */
    public static Bitmap decodeFileLimited(String path,
                                           int maxWidth,
                                           int maxHeight,
                                           Bitmap.Config config) {
        Bitmap b = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // With inJustDecodeBounds set, this call fills only outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = computeSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = config;

        try {
            b = BitmapFactory.decodeFile(path, options);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return b;
    }

    /**
     * Decodes at full resolution, since decodeFileWithConfig passes a size of 0, and is rotated
     * upright from the EXIF tag.
     */
    public static Bitmap decodeFileRgb565(String path) {
        return decodeFileWithConfig(path, Bitmap.Config.RGB_565);
    }


    /**
     * The input is always recycled, even when createBitmap fails after it, so callers must not use
     * it after this call. A null bitmap throws NullPointerException.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return rotated;
    }


    /**
     * A size of 0 skips the bounds pass, so the file is decoded without subsampling.
     */
    public static Bitmap decodeFileWithConfig(String path, Bitmap.Config config) {
        return decodeFileSampled(path, config, 0);
    }


    public static Bitmap decodeResource(Context context, int resourceId, Bitmap.Config config) {
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        return decodeStream(inputStream, config);
    }

    /**
     * A single-pass decode with no bounds check. An OutOfMemoryError triggers one retry at half
     * resolution (inSampleSize 2) from the same stream, and a second failure is not caught here.
     * Other exceptions are logged and give null.
     */
    public static Bitmap decodeStream(InputStream inputStream, Bitmap.Config config) {
        Bitmap b = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = config;

        try {
            b = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            options.inSampleSize = 2;
            b = BitmapFactory.decodeStream(inputStream, null, options);
        }

        return b;
    }

    /**
     * size is a pixel-count cap for computeSampleSizeByArea. A size that is not positive leaves
     * the sample size at the default.
     */
    public static Bitmap decodeFileSampled(String path,
                                           Bitmap.Config config, int size) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds pass runs only when a pixel cap is given. Otherwise inSampleSize keeps its
        // default.
        if (size > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = computeSampleSizeByArea(options, size);
            options.inJustDecodeBounds = false;
        }
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = config;
        File file = new File(path);
        // A path that does not exist or is a directory gives null without touching the disk.
        if (file != null && file.exists() && file.isFile()) {
            try {
                Bitmap b = BitmapFactory.decodeFile(path, options);
                // When the rotation is non-zero, rotateBitmap recycles the unrotated decode. If
                // the decode returned null, the call throws and lands in the Exception handler
                // below.
                int rotation = getExifRotation(path);
                if (rotation != 0) {
                    b = rotateBitmap(rotation, b);
                }
                if (b != null) {
                    return b;
                } else {
                    // A file that decodes to null, or that throws during decoding or rotation, is
                    // deleted from disk. Callers must not pass a file they need to keep if it may
                    // be unreadable.
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    return null;
                }
            } catch (Exception ex) {
                if (file != null && file.exists()) {
                    file.delete();
                }
                return null;
            } catch (OutOfMemoryError e) {
                // Running out of memory gives null but leaves the file in place.
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Snaps a sample size to a bucket: 3 and 5 become 4; 7 and 9 to 11 become 8; 13 to 15 and 17
     * to 23 become 16; 25 to 31 and 33 to 47 become 32. The values 1, 2, 4, 6, 8, 12, 16, 24, 32
     * and anything of 48 or more pass through unchanged.
     */
    private static int roundSampleSize(int size) {
        final int SCALING_LOGS = 2;
        if (size > 1 && size < SCALING_LOGS) {
            size = SCALING_LOGS;
        } else if ((size > SCALING_LOGS && size < 4) || (size > 4 && size < 6)) {
            size = 4;
        } else if ((size > 6 && size < 8) || (size > 8 && size < 12)) {
            size = 8;
        } else if ((size > 12 && size < 16) || (size > 16 && size < 24)) {
            size = 16;
        } else if ((size > 24 && size < 32) || (size > 32 && size < 48)) {
            size = 32;
        }
        return size;
    }

    /**
     * Starts from the ratio of the shorter side to its limit, then grows the size until the
     * decoded pixel count is at most twice maxWidth x maxHeight. For 4000x3000 with 1000x1000
     * limits the start is round(3000/1000) = 3, and 12,000,000/9 is about 1,333,333, which is
     * under 2,000,000. roundSampleSize then turns 3 into 4.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        int size = 1;
        if (imageWidth > maxWidth || imageHeight > maxHeight) {
            if (imageWidth > imageHeight) {
                // Math.round can give 0, for example 1200x400 with limits of 1000x1000 gives
                // round(0.4). The float division in the loop below then yields Infinity, so the
                // loop raises the size to 1.
                size = Math.round((float) imageHeight / maxHeight);
            } else {
                size = Math.round((float) imageWidth / maxWidth);
            }
            final float totalPixels = imageHeight * imageWidth;
            final float MAX_BITMAP_SIZE = (float) (maxWidth * maxHeight * 2);
            while (totalPixels / (size * size) > MAX_BITMAP_SIZE) {
                size += 1;
            }
        }

        return roundSampleSize(size);
    }

    /**
     * Finds the smallest size whose decoded pixel count fits maxSize, then buckets it. For
     * 4000x3000 and a cap of 1,000,000, size 3 gives 1,333,333, which is still too many, and size
     * 4 gives 750,000, so the result is 4.
     */
    public static int computeSampleSizeByArea(BitmapFactory.Options options, int maxSize) {
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        int size = 1;

        if (imageWidth * imageHeight > maxSize) {
            final float totalPixels = imageHeight * imageWidth;
            while (totalPixels / (size * size) > maxSize) {
                size += 1;
            }
        }

        return roundSampleSize(size);
    }

    /**
     * Skips null and already-recycled entries. Exceptions, including the NullPointerException from
     * a null array, are only logged.
     */
    public static void recycleBitmaps(Bitmap... bitmaps) {
        try {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shrinks both sides by sqrt(area / pixelSize), where the integer division runs before the
     * square root. For 4000x3000 and a pixelSize of 3,000,000 the ratio is 4 and the root is 2,
     * giving 2000x1500. pixelSize must be positive, because 0 throws ArithmeticException, which is
     * not caught here.
     */
    public static boolean compressImageToSize(Typed.EImageType type, String destPath, String path, int pixelSize) {
        // Get the original size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        double imageDimension = Math.sqrt(options.outWidth * options.outHeight / pixelSize);

        int width = options.outWidth;
        int height = options.outHeight;
        if (imageDimension > 1) {
            width = (int) (options.outWidth / imageDimension);
            height = (int) (options.outHeight / imageDimension);
        }
        // Swap dimensions when the image is not rotated by 90 or 270 degrees
        int rotation = getExifRotation(path);
        // compressAndSave swaps again under the same rotation test, and the two swaps cancel. The
        // frame it decodes against therefore keeps the stored pixel orientation: for a 2000x1500
        // target it receives 2000x1500 both at 0 and at 90 degrees.
        if (rotation % 180 == 0) {
            int temp = width;
            width = height;
            height = temp;
        }
        return compressAndSave(type, destPath, path, height, width);
    }

    /**
     * Only 0, 90, 180 and 270 are written. Any other value returns without saving the file. Open
     * and save failures throw IOException.
     */
    public static void setExifRotation(String path, int rotation) throws IOException {
        ExifInterface exif = new ExifInterface(path);
        switch (rotation) {
            case 0:
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
                break;
            case 90:
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
                break;
            case 180:
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_180));
                break;
            case 270:
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
                break;
            default:
                return;
        }
        exif.saveAttributes();
    }

    /**
     * Gives the same degrees as readExifRotation. When the file cannot be opened the result is 0.
     */
    public static int getExifRotation(String path) {
        int rotate = 0;
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            return rotate;
        }

        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
        }
        return rotate;
    }

    /**
     * Decodes the source at a sample size for the width x height frame and crops a centered region
     * with the frame's aspect ratio. The crop is rotated upright, and the result is written to
     * destPath. ROUNDED_IMAGE first gets corners rounded by one twelfth of its width and is
     * written as PNG. JPEG is written as JPEG, and every other type as PNG. Any Throwable gives
     * false.
     */
    public static boolean compressAndSave(Typed.EImageType type, String destPath, String path,
                                          int height, int width) {
        int rotate = 0;

        Bitmap bitmap = null;
        FileOutputStream fos = null;
        FileOutputStream fosMini = null;
        try {
            rotate = getExifRotation(path);
            if (rotate % 180 == 0) {
                // Swap dimensions when the image is not rotated by 90 or 270 degrees
                int temp = width;
                width = height;
                height = temp;
            }
            // Get the dimension of the image
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = computeSampleSize(options, width, height);

            // Compute the final image dimension
            int outWidth = 0;
            int outHeight = 0;
            int cropX = 0;
            int cropY = 0;
            float imageRatio = options.outWidth / (float) (options.outHeight);
            float frameRatio = width / (float) height;
            int scaledWidth = options.outWidth / options.inSampleSize;
            int scaledHeight = options.outHeight / options.inSampleSize;
            // Image 4000x2000 with a 1000x1000 frame: the sample size is 2, giving 2000x1000 after
            // sampling. The image is wider, so outWidth = 1000*1000/1000 = 1000 and cropX =
            // (1000-2000)/2 = -500. Math.abs below turns this into a crop at x = 500, which
            // centers it.
            if (imageRatio > frameRatio) {
                // Original is wider than the expected frame
                outWidth = scaledHeight * width / height;
                cropX = (outWidth - scaledWidth) / 2;
                outHeight = scaledHeight;
            } else {
                // Original is taller than the expected frame
                outHeight = scaledWidth * height / width;
                // The expression reduces to (outHeight - scaledHeight) / 2. It is zero or negative
                // for a taller image, which is why Math.abs is applied where the crop is taken.
                cropY = (scaledWidth * outHeight / scaledWidth - scaledHeight) / 2;
                outWidth = scaledWidth;
            }
            // Decode path and get the resize image
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inDither = false;
            options.inTempStorage = new byte[16 * 1024];

            Bitmap tempBitmap = BitmapFactory.decodeFile(path, options);

            Matrix matrix = new Matrix();

            // The rotation is applied while the crop is copied, so the saved pixels are upright
            // and do not depend on the orientation tag.
            matrix.setRotate(rotate, outWidth / 2, outHeight / 2.0F);
            if (tempBitmap != null) {
                switch (type) {
                    case ROUNDED_IMAGE:
                        Bitmap cropped = Bitmap.createBitmap(tempBitmap,
                                Math.abs(cropX), Math.abs(cropY), outWidth, outHeight, matrix, true);
                        // The integer division runs before the float conversion, so a
                        // 500-pixel-wide crop gets a radius of 41.
                        final float roundPx = cropped.getWidth() / 12;
                        bitmap = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        final int color = 0xff424242;
                        final Paint paint = new Paint();
                        final Rect rect = new Rect(0, 0, cropped.getWidth(), cropped.getHeight());
                        final RectF rectF = new RectF(rect);
                        paint.setAntiAlias(true);
                        canvas.drawARGB(0, 0, 0, 0);
                        paint.setColor(color);
                        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        canvas.drawBitmap(cropped, rect, rect, paint);
                        recycleBitmaps(cropped);
                        fosMini = new FileOutputStream(destPath);
                        // PNG is lossless, so the quality value of 75 has no effect on this
                        // output.
                        boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 75, fosMini);
                        fosMini.flush();
                        return compressed;

                    default:
                        bitmap = Bitmap.createBitmap(tempBitmap,
                                Math.abs(cropX), Math.abs(cropY), outWidth, outHeight, matrix, true);
                        // Every type other than JPEG and ROUNDED_IMAGE is written as PNG.
                        Bitmap.CompressFormat format = (type == Typed.EImageType.JPEG) ?
                                Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
                        fos = new FileOutputStream(destPath);
                        boolean result = bitmap.compress(format, 75, fos);
                        fos.flush();
                        return result;
                }
            } else {
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        } finally {
            // Reset rotation.
            if (rotate % 180 != 0) {
                try {
                    setExifRotation(destPath, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            recycleBitmaps(bitmap);

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fosMini != null) {
                try {
                    fosMini.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Bitmap decodeFileCapped(String path, int maxSize, boolean rgb565) {
        // A sizeCap of -1 means no side limit, so only the maxSize pixel budget limits the decode.
        return decodeBoundedFile(path, -1, maxSize, rgb565);
    }

    /**
     * Returns null for a null path or when decoding runs out of memory. An image with one side
     * more than twice the other always uses a sample size of 2. Sizes up to 8 are rounded up to a
     * power of two (3 becomes 4, 5 becomes 8), and larger sizes are rounded up to a multiple of 8
     * (9 becomes 16, 17 becomes 24).
     */
    public static Bitmap decodeBoundedFile(String path, int sizeCap, int boundMax, boolean rgb565) {
        if (path != null) {
            int sampleSize;
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            Bitmap b = null;
            BitmapFactory.decodeFile(path, o);

            int initialSize = computeDecodeSample(o, sizeCap, boundMax);
            if (o.outWidth > o.outHeight * 2 || o.outHeight > o.outWidth * 2) {
                sampleSize = 2;
            } else if (initialSize <= 8) {
                // Round up to the next power of two
                sampleSize = 1;
                while (sampleSize < initialSize) {
                    sampleSize <<= 1;
                }
            } else {
                sampleSize = (initialSize + 7) / 8 * 8;
            }
            o.inSampleSize = sampleSize;
            o.inJustDecodeBounds = false;

            o.inPurgeable = true;
            if (rgb565) {
                o.inPreferredConfig = Bitmap.Config.RGB_565;
            } else {
                o.inPreferredConfig = Bitmap.Config.ARGB_8888;
            }
            if (sampleSize == 1) {
                try {
                    b = BitmapFactory.decodeFile(path, o);
                } catch (OutOfMemoryError err) {

                }
            } else {
                try {
                    b = BitmapFactory.decodeFile(path, o);
                } catch (OutOfMemoryError err) {

                }
            }
            return b;
        }
        return null;
    }

    /**
     * The minimum is the smallest factor meeting the pixel budget: ceil(sqrt(w*h/boundMax)). The
     * maximum is the factor that still keeps both sides at least sizeCap, or 128 when there is no
     * cap. For 4000x3000 with a budget of 1,000,000 and no cap, the minimum is ceil(3.46) = 4, so
     * the decode is about 1000x750.
     */
    private static int computeDecodeSample(BitmapFactory.Options options, int sizeCap, int boundMax) {
        double w = options.outWidth;
        double h = options.outHeight;
        int minSampleSize = (boundMax == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / boundMax));

        int maxSampleSize = (sizeCap == -1) ? 128 :
                (int) Math.min(Math.floor(w / sizeCap), Math.floor(h / sizeCap));

        int initialSize = minSampleSize;

        // The maximum wins only when a side cap is set and it does not fall below the budget's
        // minimum. When both limits are -1 the result is 1, and when the cap cannot be met the
        // budget's minimum is kept.
        if (maxSampleSize >= minSampleSize) {
            if (boundMax == -1 && sizeCap == -1) {
                initialSize = 1;
            } else if (sizeCap != -1) {
                initialSize = maxSampleSize;
            }
        }

        return initialSize;
    }
}
