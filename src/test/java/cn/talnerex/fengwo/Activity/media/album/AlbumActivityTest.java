/*
 * Checks the album picker as reached from ImageSelectAct with the album purpose. setUp seeds the
 * media store with nine Camera pictures and one Screenshots picture with rising date values. The
 * test then walks the bucket list, the recent grid, the selection strip, the full-screen viewer
 * and the OK result. Selection state appears in several places at once: the grid cells, the strip,
 * the OK counter, the header title and the viewer's check box. The test checks these after each
 * change. The limit is nine, so the tenth check only raises a toast.
 */
package cn.talnerex.fengwo.Activity.media.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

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
import cn.talnerex.fengwo.Activity.media.ImageSelectAct;
import cn.talnerex.fengwo.Activity.media.MRL;
import cn.talnerex.fengwo.host.MediaStoreProvider;

/** The album picker as the chat's "+" album opens it through ImageSelectAct (limit 9). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumActivityTest {

	@Before
	public void setUp() throws Exception {
		AppHost.initGraphics();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaStoreProvider.install();
		// The last argument rises from 1000 to 1008 for the camera pictures and is 5000 for the
		// screenshot. So the screenshot is newest and c8 is the newest camera picture. This order
		// decides the bucket order and the grid order, newest first: cell 0 is s.jpg, then c8 down
		// to c0.
		for (int i = 0; i < 9; i++) {
			MediaStoreProvider.addImage("Camera", "c" + i + ".jpg", 64, 64, Color.BLUE, 1000 + i);
		}
		MediaStoreProvider.addImage("Screenshots", "s.jpg", 64, 64, Color.RED, 5000);
	}

	/**
	 * Unlike the helpers in the other tests, this returns the final check instead of asserting it,
	 * so callers wrap it in assertTrue. It polls at most 100 times, 50 ms apart.
	 */
	private static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			AppHost.run(50);
		}
		return condition.call();
	}

	@Test
	public void picksFromBucketsUpToTheLimit() throws Exception {
		Activity chat = Robolectric.setupActivity(Activity.class);
		// ImageSelectAct forwards to the album itself, so the album's intent is read from
		// ImageSelectAct's next started activity after 100 ms of run time.
		ImageSelectAct.start(chat, 100, ImageSelectAct.Purpose.ALBUM);
		ImageSelectAct select = Robolectric.buildActivity(ImageSelectAct.class,
				shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
		AppHost.run(100);
		Intent albumIntent = shadowOf(select).getNextStartedActivityForResult().intent;
		final AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();

		// the bucket list: recent photos first, then the buckets newest first
		final ListView list = (ListView) album.findViewById(ViewIds.listView1);
		// Three rows are expected: the recent bucket with all 10 pictures, then Screenshots
		// (newest, at 5000), then Camera with 9.
		assertTrue(waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 3));
		assertEquals("最近照片", ((ImageBucket) list.getAdapter().getItem(0)).getName());
		assertEquals(10, ((ImageBucket) list.getAdapter().getItem(0)).getCount());
		assertEquals("Screenshots", ((ImageBucket) list.getAdapter().getItem(1)).getName());
		assertEquals(9, ((ImageBucket) list.getAdapter().getItem(2)).getCount());

		// the recent bucket's grid; checking ten cells stops at nine with a toast
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Clicking row 0 opens the recent grid. The wait ends once the grid exists and has laid
		// out all ten cells.
		assertTrue(waitFor(() -> album.findViewById(ViewIds.gridView1) != null
				&& ((GridView) album.findViewById(ViewIds.gridView1)).getChildCount() == 10));
		GridView grid = (GridView) album.findViewById(ViewIds.gridView1);
		// Clicks cells 0 to 9 in turn. The first nine picks are s.jpg and c8 down to c1; the click
		// on c0 is refused. This leaves nine selected, the button at 9/9, the title at 9 of 10 and
		// nine thumbnails in the strip.
		for (int i = 0; i < 10; i++) {
			grid.getChildAt(i).findViewById(ViewIds.mutiple_gallery_item_selected_container).performClick();
			AppHost.run(20);
		}
		assertEquals("你最多能选择9张图片", ShadowToast.getTextOfLatestToast());
		Button ok = (Button) album.findViewById(ViewIds.check_ok);
		assertEquals("完成(9/9)", ok.getText().toString());
		assertEquals("最近照片 9/10", ((TextView) album.findViewById(ViewIds.sys_header_title)).getText().toString());
		HorizontaList strip = (HorizontaList) album.findViewById(ViewIds.check_image);
		assertEquals(9, strip.container.getChildCount());

		// a tap on the strip's first thumbnail deselects the first pick
		strip.container.getChildAt(0).performClick();
		// The strip follows pick order, so removing child 0 drops s.jpg, and both counters fall to
		// 8.
		AppHost.run(100);
		assertEquals(8, strip.container.getChildCount());
		assertEquals("完成(8/9)", ok.getText().toString());

		// the viewer over the grid: the title counts, its check box selects, a tap closes it
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The viewer opens on cell 0, s.jpg, titled 1 of 10. Checking its box selects that picture
		// again, after c1 in pick order, and brings the count back to nine.
		AppHost.run(300);
		final ImageViewerPanel viewer = album.getViewer();
		assertTrue(viewer.isShowing());
		assertEquals("1/10", ((TextView) album.findViewById(ViewIds.title_text)).getText().toString());
		CheckBox check = viewer.checkBox;
		check.performClick();
		AppHost.run(100);
		assertEquals(9, album.getSelected().size());
		View photo = viewer.pager.getChildAt(0).findViewById(ViewIds.show_image_photoview);
		long down = SystemClock.uptimeMillis();
		// A single down/up at 100,100, 50 ms apart, is a tap on the photo view, and it must close
		// the viewer.
		photo.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		assertTrue(waitFor(() -> !viewer.isShowing()));

		// OK returns the nine picks in pick order with their files and content Uris
		ok.performClick();
		AppHost.run(100);
		assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
		// The result list is stored under "mrls". Because s.jpg was picked again last, the first
		// entry is c8, with its DCIM path and a media store content Uri.
		ArrayList<MRL> mrls = shadowOf(album).getResultIntent().getParcelableArrayListExtra("mrls");
		assertEquals(9, mrls.size());
		assertTrue(mrls.get(0).getFilePath().endsWith("DCIM/Camera/c8.jpg"));
		assertTrue(mrls.get(0).getUrl().startsWith("content://media/external/images/media/"));
	}
}
