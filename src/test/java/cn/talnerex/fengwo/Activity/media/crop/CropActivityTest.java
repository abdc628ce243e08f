/*
 * Tests the crop screen, opened through MediaUtils.startCrop on an 800 x 600 blue picture in the
 * media store with a 300 x 300 output. The first test walks through the first-use hint, a
 * one-finger pan, a double-tap zoom, a two-finger quarter turn and the save. After each settled
 * gesture it checks that the image still covers the crop window. The second test points the output
 * under an ordinary file, so the save must fail. CropView's loading, busy and disabled flags tell
 * the test when a gesture or animation has settled.
 */
package cn.talnerex.fengwo.Activity.media.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.ImageUtils;
import cn.talnerex.fengwo.Activity.media.MediaUtils;
import cn.talnerex.fengwo.host.MediaStoreProvider;
import cn.talnerex.fengwo.service.SettingsManager;

/** The crop screen as ImageSelectAct opens it through MediaUtils.startCrop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

	/**
	 * The activity that calls startCrop; the crop intent is read back from its started-for-result
	 * queue.
	 */
	private Activity caller;
	private String photo;

	@Before
	public void setUp() throws Exception {
		AppHost.initGraphics();
		AppHost.bindServices();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaStoreProvider.install();
		Uri uri = MediaStoreProvider.addImage("Camera", "p.jpg", 800, 600, Color.BLUE, 1000);
		// startCrop takes a file path, so the provider's content Uri is resolved to one first.
		photo = MediaUtils.getImagePath(org.robolectric.RuntimeEnvironment.getApplication(), uri);
		caller = Robolectric.setupActivity(Activity.class);
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			AppHost.run(50);
		}
		assertTrue(condition.call());
	}

	private CropActivity open(String output) throws Exception {
		MediaUtils.startCrop(caller, 2, photo, output, 300, 300, false);
		Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
		final CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
		// Waits until the bitmap is decoded, loading and busy are both clear, and the crop rect
		// has a width. The matrix values read afterwards are then the settled starting point.
		waitFor(() -> crop.cropView.bitmap != null && !crop.cropView.loading && !crop.cropView.busy
				&& crop.cropView.cropRect.width() > 0);
		return crop;
	}

	/**
	 * Builds an event from flat x,y pairs. Pointer i gets id i and the coordinates at 2i and 2i+1,
	 * all as fingers. For example, (x0, y0, x1, y1) gives two pointers with ids 0 and 1. An odd
	 * trailing value is ignored because count rounds down.
	 */
	private static MotionEvent event(long down, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
	}

	/** The image still covers the crop window once the gesture has settled. */
	private static void assertCovers(CropView view) {
		// Maps the image's original bounds through the current image matrix into view space. The
		// result must contain the crop window inset by 1 px, so rounding at the edges does not
		// fail the check.
		RectF shown = new RectF(view.originalRect);
		view.imageView.getImageMatrix().mapRect(shown);
		RectF window = new RectF(view.cropRect);
		window.inset(1, 1);
		assertTrue(shown + " over " + window, shown.contains(window));
	}

	@Test
	public void pansZoomsTurnsAndSavesTheWindow() throws Exception {
		// a user who has not cropped yet
		SettingsManager.getInstance().getUserStore().put("SDKEY_GUIDE_CROP", Boolean.TRUE);
		// The TRUE stored above is the state in which the hint overlay shows. The container then
		// holds two children, and tapping the second leaves one.
		File output = new File(Environment.getExternalStorageDirectory(), "crop/out.jpg");
		final CropActivity crop = open(output.getPath());
		final CropView view = crop.cropView;
		// the first crop shows the hint; a tap takes it away
		assertEquals(2, crop.container.getChildCount());
		crop.container.getChildAt(1).performClick();
		assertEquals(1, crop.container.getChildCount());
		assertCovers(view);
		float cx = view.cropCenter.x;
		float cy = view.cropCenter.y;
		float[] start = new float[9];
		view.imageView.getImageMatrix().getValues(start);

		// pan: one finger drags the image 20 px to the left (from where the drag's first move is)
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, cx, cy));
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, cx - 5, cy));
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, cx - 25, cy));
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, cx - 25, cy));
		float[] panned = new float[9];
		view.imageView.getImageMatrix().getValues(panned);
		// Only the 20 px between the two moves may shift MTRANS_X, checked within 1 px. The 400 ms
		// run afterwards lets any settling end before the zoom starts.
		assertEquals(start[Matrix.MTRANS_X] - 20, panned[Matrix.MTRANS_X], 1f);
		AppHost.run(400);

		// zoom: a double tap zooms in, animated
		float scale = ImageUtils.getScaleX(view.imageView.getImageMatrix());
		// Two down/up pairs with no pause form the double tap. busy clears when the zoom animation
		// ends, and the scale must then exceed 1.5 times the scale before the tap.
		for (int i = 0; i < 2; i++) {
			down = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, cx, cy));
			view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, cx, cy));
		}
		waitFor(() -> !view.busy);
		assertTrue(ImageUtils.getScaleX(view.imageView.getImageMatrix()) > scale * 1.5f);
		assertCovers(view);

		// rotate: two fingers 200 px apart twist by 45 degrees, the image turns a quarter
		down = SystemClock.uptimeMillis();
		// The pointers start level at cx-100 and cx+100, 200 px apart. They move to (cx-71, cy-71)
		// and (cx+71, cy+71), which is still about 200 px apart since 71 * sqrt(2) is about 100.
		// So the twist is 45 degrees with no change of span, and the view must turn it into a 90
		// degree rotation.
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, cx - 100, cy));
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				cx - 100, cy, cx + 100, cy));
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, cx - 71, cy - 71, cx + 71, cy + 71));
		// The second pointer lifts first, with index 1 encoded in the action. The test waits for
		// the turn to finish before lifting the last finger.
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				cx - 71, cy - 71, cx + 71, cy + 71));
		waitFor(() -> !view.disabled && !view.busy);
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, cx - 71, cy - 71));
		waitFor(() -> !view.busy);
		assertEquals(90, ImageUtils.getRotation(view.imageView.getImageMatrix()));
		assertCovers(view);

		// OK saves the window as a 300 x 300 JPEG at the output and returns it
		crop.findViewById(ViewIds.btn_ok).performClick();
		// Saving runs until the activity finishes. The result must be OK with the output's file
		// Uri, and the file must decode as exactly 300 x 300.
		waitFor(() -> crop.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		assertEquals(Uri.fromFile(output), shadowOf(crop).getResultIntent().getData());
		Bitmap saved = BitmapFactory.decodeFile(output.getPath());
		assertNotNull(saved);
		assertEquals(300, saved.getWidth());
		assertEquals(300, saved.getHeight());
	}

	@Test
	public void aFailedSaveReturnsMinus100() throws Exception {
		// An empty file named occupied sits where the output's parent folder would be, so the
		// output cannot be written. The activity must then finish with result code -100 instead of
		// RESULT_OK.
		File notADirectory = new File(Environment.getExternalStorageDirectory(), "occupied");
		notADirectory.createNewFile();
		final CropActivity crop = open(new File(notADirectory, "out.jpg").getPath());
		crop.findViewById(ViewIds.btn_ok).performClick();
		waitFor(() -> crop.isFinishing());
		assertEquals(-100, shadowOf(crop).getResultCode());
	}
}
