/*
 * Drives the picture previewer end to end under Robolectric with native graphics. setUp writes
 * three solid-color JPEG pairs to external storage, installs the media store provider and waits
 * until the service client is ready. The test then opens the previewer at index 1 as a chat would,
 * swipes to the next page, double-taps to zoom and long-presses to save. Saving must produce an
 * fm_-prefixed copy of the same length, a gallery row and a last broadcast for that file. Image
 * loading and gestures complete on later looper turns, so every step polls with waitFor.
 */
package cn.talnerex.fengwo.Activity.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.host.MediaStoreProvider;
import cn.talnerex.fengwo.service.ServiceClient;

/** The previewer as a chat's image bubble opens it, over three pictures already downloaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturePreviewerActTest {

	/**
	 * Filled in setUp and handed to the previewer. Index 2 is the picture the test saves, so its
	 * file path is the reference for the copy's length.
	 */
	private final ArrayList<MRL.Image> images = new ArrayList<MRL.Image>();

	@Before
	public void setUp() throws Exception {
		AppHost.initGraphics();
		// Marks external storage as mounted before picture() writes under it and before the
		// previewer saves its copy there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaStoreProvider.install();
		// pictures that the chat has already downloaded
		for (int i = 0; i < 3; i++) {
			MRL.Image image = new MRL.Image();
			// The color shifts by i * 0x300000 per iteration, so the three pictures differ while
			// both sizes of one pair share a color. The 64 x 48 file is the image path and the 640
			// x 480 file is the file path.
			image.setImagePath(picture("s" + i + ".jpg", 64, 48, 0xff203040 + i * 0x300000));
			image.setThumbPath("http://files.example/file_show.php?file=s" + i);
			image.setFilePath(picture("l" + i + ".jpg", 640, 480, 0xff203040 + i * 0x300000));
			image.setUrl("http://files.example/file_show.php?file=l" + i);
			images.add(image);
		}
		AppHost.bindServices();
		ServiceClient.getInstance().bindServices();
		// Services bind asynchronously. The previewer is opened only once the client reports
		// ready; otherwise waitFor fails setUp.
		waitFor(() -> ServiceClient.getInstance().isReady());
	}

	/**
	 * Polls the condition up to 100 times, advancing the app host by 50 ms between tries, which is
	 * about 5 seconds at most. The final assertTrue evaluates the condition again, so a timeout
	 * fails the test instead of passing silently.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			AppHost.run(50);
		}
		assertTrue(condition.call());
	}

	/**
	 * Writes a width x height bitmap filled with one color as a quality-90 JPEG under chat/ in
	 * external storage and returns its path. mkdirs creates the folder on first use.
	 */
	private static String picture(String name, int width, int height, int color) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "chat/" + name);
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getPath();
	}

	private static PictureItemHolder page(ViewPager pager, int position) {
		// Looks up a page by tag: the view tagged with the position has a parent whose tag is the
		// PictureItemHolder. This throws while the page is not yet created, which is why the first
		// waitFor checks findViewWithTag before calling it.
		return (PictureItemHolder) ((View) pager.findViewWithTag(position).getParent()).getTag();
	}

	private static MotionEvent touch(long down, int action, float x, float y) {
		// Every event of one gesture shares the down time, while the event time is the current
		// uptime. This lets moves and the up read as one continuing gesture.
		return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
	}

	@Test
	public void swipesZoomsAndSavesACopy() throws Exception {
		Activity chat = Robolectric.setupActivity(Activity.class);
		PicturePreviewerAct.start(chat, images, 1);
		Intent intent = shadowOf(chat).getNextStartedActivity();
		// start only queues the intent on the chat activity. Building the previewer from that
		// intent reproduces the launch.
		final PicturePreviewerAct previewer = Robolectric.buildActivity(PicturePreviewerAct.class, intent).setup().get();
		final ViewPager pager = (ViewPager) previewer.findViewById(ViewIds.view_pager);
		// Index 1 comes from the start call. A set drawable means the picture has loaded, and
		// after that the progress wheel must be gone.
		waitFor(() -> pager.getCurrentItem() == 1 && pager.findViewWithTag(1) != null
				&& page(pager, 1).imageView.getDrawable() != null);
		assertEquals(View.GONE, page(pager, 1).progressWheel.getVisibility());

		// swipe left: the next picture
		long down = SystemClock.uptimeMillis();
		float y = pager.getHeight() / 2f;
		// The finger goes down at 80% of the width, then makes five moves of 12% each to the left,
		// ending at 20%, with 10 ms sleeps so the pager measures a velocity. It lifts at 20%. This
		// left fling over 60% of the width must advance the pager to page 2.
		pager.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, pager.getWidth() * 0.8f, y));
		for (int i = 1; i <= 5; i++) {
			SystemClock.sleep(10);
			pager.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, pager.getWidth() * (0.8f - 0.12f * i), y));
		}
		pager.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, pager.getWidth() * 0.2f, y));
		waitFor(() -> pager.getCurrentItem() == 2 && page(pager, 2).imageView.getDrawable() != null);

		// zoom: a double tap zooms the picture in
		final PictureItemHolder shown = page(pager, 2);
		float x = shown.imageView.getWidth() / 2f;
		y = shown.imageView.getHeight() / 2f;
		// Two down/up pairs at the center, 100 ms apart, form a double tap. A scale above 1.5
		// proves the zoom ran, and polling allows for its animation.
		for (int i = 0; i < 2; i++) {
			down = SystemClock.uptimeMillis();
			shown.imageView.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, x, y));
			shown.imageView.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, x, y));
			SystemClock.sleep(100);
		}
		waitFor(() -> shown.attacher.getScale() > 1.5f);

		// long-press: "save picture" copies it to the save folder and into the gallery
		down = SystemClock.uptimeMillis();
		shown.imageView.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, x, y));
		// Holding the finger down for 800 ms lets the long-press fire before the up. The menu is
		// the latest AlertDialog, and item 0 is the save entry.
		AppHost.run(800);
		shown.imageView.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, x, y));
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(menu);
		shadowOf(menu).clickOnItem(0);
		AppHost.run(200);
		String toast = ShadowToast.getTextOfLatestToast();
		// The toast text after the prefix is the copy's path, so the test builds the file from it.
		// A length equal to the full-size source shows that the file path, not the small image
		// path, was copied.
		assertTrue(toast, toast.startsWith("图像已保存到"));
		File copy = new File(toast.substring("图像已保存到".length()));
		assertTrue(copy.getName().startsWith("fm_"));
		assertEquals(new File(images.get(2).getFilePath()).length(), copy.length());
		// setUp adds no rows to the provider, so the first gallery row is expected to be the saved
		// copy, named like the file.
		Cursor gallery = previewer.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.ImageColumns.DISPLAY_NAME}, null, null, null);
		assertTrue(gallery.moveToFirst());
		assertEquals(copy.getName(), gallery.getString(0));
		gallery.close();
		// The last intent the application broadcast must carry the copy's file Uri as its data.
		assertEquals(Uri.fromFile(copy), shadowOf(previewer.getApplication()).getBroadcastIntents()
				.get(shadowOf(previewer.getApplication()).getBroadcastIntents().size() - 1).getData());
	}
}
