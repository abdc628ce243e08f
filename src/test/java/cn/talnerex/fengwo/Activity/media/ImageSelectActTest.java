/*
 * Robolectric tests for ImageSelectAct, which sits between a caller and the album, camera and crop
 * screens and passes their results on. Each test starts the broker through its static start
 * methods from a plain caller activity, then plays every screen the broker opens, either by
 * building it for real or by faking its result, and hands that result back with feed. started
 * takes the broker's next started intent and checks its target, so the calls must follow the order
 * in which the broker opens screens. setUp mounts external storage and installs the media store
 * provider that the album reads.
 */
package cn.talnerex.fengwo.Activity.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.album.AlbumActivity;
import cn.talnerex.fengwo.Activity.media.camera.CameraAct;
import cn.talnerex.fengwo.Activity.media.crop.CropActivity;
import cn.talnerex.fengwo.host.MediaStoreProvider;

/** The image selection broker, started as its callers start it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSelectActTest {

	/**
	 * Plain activity that starts the broker for result; launch reads the broker's intent from it.
	 */
	private Activity caller;

	@Before
	public void setUp() throws Exception {
		AppHost.initGraphics();
		AppHost.bindServices();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaStoreProvider.install();
		caller = Robolectric.setupActivity(Activity.class);
	}

	private static boolean waitFor(Callable<Boolean> condition) throws Exception {
		// Checks up to 100 times with AppHost.run(50) between checks, then returns one last check,
		// so false means the condition never held.
		for (int i = 0; i < 100 && !condition.call(); i++) {
			AppHost.run(50);
		}
		return condition.call();
	}

	private ImageSelectAct launch() {
		// Builds the broker from the intent the caller just started for result, as the system
		// would deliver it.
		ImageSelectAct select = Robolectric.buildActivity(ImageSelectAct.class,
				shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
		AppHost.run(100);
		return select;
	}

	/** The intent that the broker started last, checked to open the given screen. */
	private static Intent started(Activity activity, Class<?> screen) {
		// getNextStartedActivityForResult removes the intent it returns, so each call sees the
		// next screen the broker opened.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Hands the screen's result back to the broker, which goes on through its handler. */
	private static void feed(ImageSelectAct select, Intent request, int code, Intent data) {
		shadowOf(select).receiveResult(request, code, data);
		// The run afterwards lets the broker's handler act on the result before the test checks
		// what it did next.
		AppHost.run(100);
	}

	private static Intent albumResult(String path) {
		// Builds the album's result shape: a list with one MRL.Image holding the path, under the
		// key mrls.
		ArrayList<MRL> mrls = new ArrayList<MRL>();
		MRL.Image image = new MRL.Image();
		image.setFilePath(path);
		mrls.add(image);
		return new Intent().putParcelableArrayListExtra("mrls", mrls);
	}

	@Test
	public void avatarFromAlbumIsCroppedAndReturned() throws Exception {
		MediaStoreProvider.addImage("Camera", "me.jpg", 800, 600, Color.BLUE, 1000);
		// Requests code 1 and a 500 by 500 crop with the oval window; the crop intent below must
		// carry these values.
		ImageSelectAct.startAlbumCrop(caller, 1, 500, 500, true);
		ImageSelectAct select = launch();

		Intent albumIntent = started(select, AlbumActivity.class);
		final AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
		final ListView buckets = (ListView) album.findViewById(ViewIds.listView1);
		// The bucket list must show two rows before the second is picked, and its grid then holds
		// the one added image.
		assertTrue(waitFor(() -> buckets.getAdapter().getCount() == 2 && buckets.getChildCount() == 2));
		buckets.performItemClick(buckets.getChildAt(1), 1, 1);
		assertTrue(waitFor(() -> album.findViewById(ViewIds.gridView1) != null
				&& ((GridView) album.findViewById(ViewIds.gridView1)).getChildCount() == 1));
		GridView grid = (GridView) album.findViewById(ViewIds.gridView1);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Picking an image finishes the album at once, and its result is passed to the broker by
		// hand.
		assertTrue(album.isFinishing());
		feed(select, albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

		Intent cropIntent = started(select, CropActivity.class);
		assertEquals(500, cropIntent.getIntExtra("output_x", 0));
		assertTrue(cropIntent.getBooleanExtra("oval_crop_window", false));
		final CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
		final ViewGroup cropView = (ViewGroup) crop.findViewById(ViewIds.cropView);
		assertTrue(waitFor(() -> ((ImageView) cropView.getChildAt(0)).getDrawable() != null));
		crop.findViewById(ViewIds.btn_ok).performClick();
		assertTrue(waitFor(() -> crop.isFinishing()));
		feed(select, cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		ArrayList<MRL> mrls = shadowOf(select).getResultIntent().getParcelableArrayListExtra("mrls");
		// The returned file is the crop at the requested 500 by 500, cut from an 800 by 600
		// source, and the result intent's data is the same file as a file Uri.
		Bitmap avatar = BitmapFactory.decodeFile(mrls.get(0).getFilePath());
		assertEquals(500, avatar.getWidth());
		assertEquals(500, avatar.getHeight());
		assertEquals(Uri.fromFile(new File(mrls.get(0).getFilePath())), shadowOf(select).getResultIntent().getData());
	}

	@Test
	public void failuresReturnResultOneOrFallBack() throws Exception {
		// the album is left by its header icon (result 1): the camera opens instead; a shot that
		// is not saved (result 1) returns 1
		ImageSelectAct.start(caller, 100, ImageSelectAct.Purpose.ALBUM);
		ImageSelectAct select = launch();
		Intent albumIntent = started(select, AlbumActivity.class);
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
		// Leaving the album by its header icon gives result 1, which makes the broker open the
		// camera instead of finishing.
		album.findViewById(ViewIds.sys_header_img_left).performClick();
		feed(select, albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		Intent camera = started(select, CameraAct.class);
		assertTrue(camera.getStringExtra("OUT_PATH").endsWith("image_temp.jpg"));
		// Camera result 1 with no data makes the broker give up: it sets result 1 and shows the
		// image-save-failure toast.
		feed(select, camera, 1, null);
		assertEquals(1, shadowOf(select).getResultCode());
		assertEquals("图像保存失败", ShadowToast.getTextOfLatestToast());

		// a cancelled crop after the album reopens the album; a failed crop returns 1
		Uri photo = MediaStoreProvider.addImage("Camera", "bg.jpg", 320, 240, Color.RED, 1000);
		// The album result carries the file path of the added image, and the crop intent must pass
		// on the same path.
		String path = MediaUtils.getImagePath(caller, photo);
		ImageSelectAct.startPurposeCrop(caller, 1, ImageSelectAct.Purpose.ALBUM, 480, 800);
		select = launch();
		feed(select, started(select, AlbumActivity.class), Activity.RESULT_OK, albumResult(path));
		Intent crop = started(select, CropActivity.class);
		assertEquals(path, crop.getStringExtra("image_path"));
		// A cancelled crop sends the broker back to the album; the second pass then fails the crop
		// with code -100, which ends in result 1 and the crop-failure toast.
		feed(select, crop, Activity.RESULT_CANCELED, null);
		feed(select, started(select, AlbumActivity.class), Activity.RESULT_OK, albumResult(path));
		feed(select, started(select, CropActivity.class), -100, null);
		assertEquals(1, shadowOf(select).getResultCode());
		assertEquals("图像剪切失败", ShadowToast.getTextOfLatestToast());

		// no SD card: result 1 at once
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ImageSelectAct.start(caller, 100, ImageSelectAct.Purpose.CAMERA);
		select = launch();
		assertTrue(select.isFinishing());
		assertEquals(1, shadowOf(select).getResultCode());
		assertEquals("未发现SD卡", ShadowToast.getTextOfLatestToast());
	}
}
