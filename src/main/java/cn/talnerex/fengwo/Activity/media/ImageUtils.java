/*
 * Static helpers for the picker, camera and crop screens: density and dp conversion, storage
 * folders, matrix decomposition, rect and canvas mapping for rotated crops, alignment of the image
 * against the crop window, pointer geometry, and bitmap decoding and saving. The density field is
 * shared state: init or initDensity must run before dpToPx, which uses 1 until then. The alignment
 * codes from getHorizontalAlignment and getVerticalAlignment drive getOffsetX and getOffsetY.
 */
package cn.talnerex.fengwo.Activity.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.utils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Storage, geometry, touch and decoding helpers of the image picker, camera and crop screens.
 * Rotations are clockwise degrees, as Matrix.postRotate and Canvas.rotate take them.
 */
public class ImageUtils {

	/** Folder for picked images when the caller's output path is unusable. */
	public static String defaultDirectory = SdCardManager.TEMP_DIR;

	/** Folder of the camera's temporary shot; ends with a separator. */
	public static String tempDir = SdCardManager.TEMP_DIR;

	/**
	 * Stays 1 until initDensity runs, so dpToPx then returns dp unchanged.
	 */
	private static float density = 1f;

	/**
	 * Reads the screen density and makes sure the output folders exist.
	 */
	public static void init(Context context) {
		initDensity(context);
		if (isSdCardMounted()) {
			// The folders are created only when storage is mounted.
			new File(defaultDirectory).mkdirs();
			new File(tempDir).mkdirs();
		}
	}

	public static void initActivity(Activity activity) {
		initDensity(activity);
	}

	public static void initDensity(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	public static boolean isSdCardAvailable() {
		return SdCardManager.isSdCardMounted();
	}

	public static boolean isSdCardMounted() {
		return SdCardManager.isSdCardMounted();
	}

	public static int dpToPx(float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5 = 5.
		return (int) (dp * density + 0.5f);
	}

	// ----- matrix -----

	/**
	 * The matrix's rotation rounded to whole degrees, in 0..359.
	 */
	public static int getRotation(Matrix matrix) {
		float[] v = new float[9];
		matrix.getValues(v);
		// atan2 of skew-y over scale-x gives the angle: a 90° matrix has scale-x 0 and skew-y 1,
		// so atan2(1, 0) is 90.
		int degrees = (int) Math.round(Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X])));
		// Moves negative angles into range: -90 becomes ((-90 % 360) + 360) % 360 = 270.
		return ((degrees % 360) + 360) % 360;
	}

	/** Scale along the image's own x axis, whatever the rotation. */
	public static float getScaleX(Matrix matrix) {
		float[] v = new float[9];
		matrix.getValues(v);
		// The length of the first column stays the same under rotation: scale 2 turned 90° has
		// scale-x 0 and skew-y 2, and hypot gives 2.
		return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
	}

	/** Scale along the image's own y axis, whatever the rotation. */
	public static float getScaleY(Matrix matrix) {
		float[] v = new float[9];
		matrix.getValues(v);
		return (float) Math.hypot(v[Matrix.MSKEW_X], v[Matrix.MSCALE_Y]);
	}

	// ----- rects and canvas for cropping a rotated image -----

	/**
	 * Maps a rect given in the rotated image (the original turned by degrees) back onto the
	 * original width x height bitmap.
	 */
	public static void rotateRect(Rect rect, int width, int height, int degrees) {
		// The old edges are copied first because set overwrites them all at once.
		int l = rect.left, t = rect.top, r = rect.right, b = rect.bottom;
		switch (degrees) {
		case 90:
			// Example: height 200, rect (10,20,30,40) at 90° becomes (20,170,40,190).
			rect.set(t, height - r, b, height - l);
			break;
		case 180:
			rect.set(width - r, height - b, width - l, height - t);
			break;
		case 270:
			rect.set(width - b, l, width - t, r);
			break;
		// Zero and any other angle leave the rect unchanged.
		default:
			break;
		}
	}

	/**
	 * At 90 and 270 degrees the target rect is drawn before the turn, so width and height swap.
	 */
	public static void adjustRectForRotation(Rect rect, int degrees) {
		if (degrees == 90 || degrees == 270) {
			// Left and top stay put; a 100x50 rect at the origin becomes 50x100.
			rect.set(rect.left, rect.top, rect.left + rect.height(), rect.top + rect.width());
		}
	}

	/**
	 * Turns the canvas of a width x height output so that what is drawn next comes out turned by
	 * degrees and still fills the output.
	 */
	public static void rotateCanvas(Canvas canvas, int width, int height, int degrees) {
		switch (degrees) {
		case 90:
			// Each translate moves the turned content back into the positive quadrant so it fills
			// the output.
			canvas.translate(width, 0);
			canvas.rotate(90);
			break;
		case 180:
			canvas.translate(width, height);
			canvas.rotate(180);
			break;
		case 270:
			canvas.translate(0, height);
			canvas.rotate(270);
			break;
		default:
			break;
		}
	}

	// ----- where the image lies against the crop window -----

	/**
	 * 0: the image covers the window horizontally; 1: it is narrower than the window (recentre and
	 * scale); 2: a gap shows on the right; 3: a gap shows on the left; -1: a rect is empty.
	 */
	public static int getHorizontalAlignment(RectF display, RectF crop) {
		// Empty rects are checked first, so -1 takes precedence over every other code.
		if (display.isEmpty() || crop.isEmpty()) {
			return -1;
		}
		// Once the image is at least as wide as the window, at most one side can show a gap.
		if (display.width() < crop.width()) {
			return 1;
		}
		if (display.right < crop.right) {
			return 2;
		}
		if (display.left > crop.left) {
			return 3;
		}
		return 0;
	}

	/**
	 * As getHorizontalAlignment, for the vertical: 2 is a gap at the bottom, 3 at the top.
	 */
	public static int getVerticalAlignment(RectF display, RectF crop) {
		if (display.isEmpty() || crop.isEmpty()) {
			return -1;
		}
		if (display.height() < crop.height()) {
			return 1;
		}
		if (display.bottom < crop.bottom) {
			return 2;
		}
		if (display.top > crop.top) {
			return 3;
		}
		return 0;
	}

	/** True when the image is at least as wide as the window, so a shift can close a gap. */
	public static boolean isOutsideHorizontally(RectF display, RectF crop) {
		return display.width() >= crop.width();
	}

	/** True when the image is at least as tall as the window, so a shift can close a gap. */
	public static boolean isOutsideVertically(RectF display, RectF crop) {
		return display.height() >= crop.height();
	}

	/** Horizontal shift, in whole pixels, that would bring the image back over the window. */
	public static int getOffsetX(RectF display, RectF crop) {
		switch (getHorizontalAlignment(display, crop)) {
		case 1:
			// Centres the image: a crop centre at 200 and an image centre at 150 give 50.
			return Math.round(crop.centerX() - display.centerX());
		case 2:
			return Math.round(crop.right - display.right);
		case 3:
			return Math.round(crop.left - display.left);
		default:
			return 0;
		}
	}

	/** Vertical shift, in whole pixels, that would bring the image back over the window. */
	public static int getOffsetY(RectF display, RectF crop) {
		switch (getVerticalAlignment(display, crop)) {
		case 1:
			return Math.round(crop.centerY() - display.centerY());
		case 2:
			return Math.round(crop.bottom - display.bottom);
		case 3:
			return Math.round(crop.top - display.top);
		default:
			return 0;
		}
	}

	/**
	 * Ease-out curve of an animation step given in degrees of a quarter turn (9..81 by 9): the
	 * sine of the step.
	 */
	public static float getEaseFraction(int step) {
		// Step 9 gives about 0.156 and step 81 about 0.988, so the motion slows towards the end.
		return (float) Math.sin(Math.toRadians(step));
	}

	// ----- touch -----

	/** Distance between the first two pointers. */
	public static float getSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// Needs at least two pointers down.
		return (float) Math.sqrt(x * x + y * y);
	}

	/** Point halfway between the first two pointers. */
	public static PointF getMidPoint(MotionEvent event) {
		return new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
	}

	/** Angle in degrees of the line from the first to the second pointer. */
	public static float getEventRotation(MotionEvent event) {
		double dx = event.getX(1) - event.getX(0);
		double dy = event.getY(1) - event.getY(0);
		// atan2 puts the result in -180..180.
		return (float) Math.toDegrees(Math.atan2(dy, dx));
	}

	/** -1 left of the rect, 1 right of it, 0 within it. */
	public static int getHorizontalSide(Rect rect, int x) {
		if (x < rect.left) {
			return -1;
		}
		// A point on an edge counts as within the rect.
		return x > rect.right ? 1 : 0;
	}

	/** -1 above the rect, 1 below it, 0 within it. */
	public static int getVerticalSide(Rect rect, int y) {
		if (y < rect.top) {
			return -1;
		}
		return y > rect.bottom ? 1 : 0;
	}

	/**
	 * Turn of a shot from the accelerometer's x and y, for a landscape camera screen: 0 in
	 * landscape, 90 upright, 180 in reverse landscape, 270 upside down.
	 */
	public static int getOrientation(float x, float y) {
		// A tie goes to landscape.
		if (Math.abs(x) >= Math.abs(y)) {
			return x >= 0 ? 0 : 180;
		}
		return y >= 0 ? 90 : 270;
	}

	// ----- files -----

	/**
	 * Decodes the file sampled down to about maxSide on its short side and at most maxPixels.
	 */
	public static Bitmap decodeBitmap(String path, Bitmap.Config config, int maxSide, int maxPixels) {
		// Only RGB_565 sets the decoder's flag; every other config passes false.
		return BitmapUtils.decodeBoundedFile(path, maxSide, maxPixels, config == Bitmap.Config.RGB_565);
	}

	public static int getDegreeByFileExif(String path) {
		return BitmapUtils.getExifRotation(path);
	}

	/**
	 * Records the turn in the file's EXIF orientation, which the decoders of the app honour.
	 */
	public static void rotateImageFile(String path, int degrees) throws IOException {
		BitmapUtils.setExifRotation(path, degrees);
	}

	/**
	 * Writes the bitmap as a JPEG of the given quality; false when it cannot be written.
	 */
	public static boolean saveBitmapToLocal(Bitmap bitmap, String path, int quality) {
		File file = new File(path);
		File parent = file.getParentFile();
		// Missing parent folders are created before the file is opened.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// The result of compress is returned, so false also covers a failed encode.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (IOException e) {
			// An unopenable path ends up here too and yields false.
			return false;
		} finally {
			if (out != null) {
				try {
					// A failure while closing is ignored, since the result is already decided.
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
