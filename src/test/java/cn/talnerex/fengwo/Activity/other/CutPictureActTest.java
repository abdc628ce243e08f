/*
 * Checks CutPictureAct with a 400×300 picture whose left half is red and right half is blue, saved
 * as a JPEG. An empty "path" extra must not leave the cut screen on top. With the real path,
 * pressing OK must return RESULT_OK and JPEG bytes under "data". Those bytes must decode to a
 * square as wide as the display, red at a quarter of its width and blue at three quarters, in the
 * top, middle and bottom rows. Native graphics mode makes compress and decode work on real pixels.
 */
package cn.talnerex.fengwo.Activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.AppHost;

/** The square picture cut screen, which nothing in the app opens: started with a picture's path, as the manifest offers it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutPictureActTest {

	@Test
	public void cutsTheSquareUnderTheFrame() throws Exception {
		AppHost.initGraphics();
		AppHost.startLoggedIn("13800000291", "secret29", "Cut");
		// a landscape picture, red on the left half and blue on the right
		Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		Canvas right = new Canvas(picture);
		// The clip confines drawColor to x 200..400, the right half.
		right.clipRect(200, 0, 400, 300);
		right.drawColor(Color.BLUE);
		File file = new File(AppHost.top().getCacheDir(), "picture.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		Activity top = AppHost.top();
		top.startActivity(new Intent(top, CutPictureAct.class).putExtra("path", ""));
		AppHost.run(300);
		// Whatever activity is on top after the empty path, it must not be the cut screen.
		assertFalse(AppHost.follow(Activity.class, 5000) instanceof CutPictureAct);

		top.startActivity(new Intent(top, CutPictureAct.class).putExtra("path", file.getPath()));
		CutPictureAct cut = AppHost.follow(CutPictureAct.class, 5000);
		assertTrue(AppHost.visibleTexts(cut).containsAll(java.util.Arrays.asList("取消", "确定")));
		// A positive width shows the OK button has been laid out before it is clicked.
		assertTrue(cut.findViewById(R.id.btn_record_ok).getWidth() > 0);
		cut.findViewById(R.id.btn_record_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
		byte[] jpeg = shadowOf(cut).getResultIntent().getByteArrayExtra("data");
		Bitmap square = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// The square's side is expected to equal the display width.
		int size = cut.getWindowManager().getDefaultDisplay().getWidth();
		assertEquals(size, square.getWidth());
		assertEquals(size, square.getHeight());
		// the picture fills the square: red left, blue right, top to bottom
		for (int y : new int[] {2, size / 2, size - 3}) {
			assertTrue(Color.red(square.getPixel(size / 4, y)) > 200 && Color.blue(square.getPixel(size / 4, y)) < 60);
			assertTrue(Color.blue(square.getPixel(size * 3 / 4, y)) > 200 && Color.red(square.getPixel(size * 3 / 4, y)) < 60);
		}
	}
}
