/*
 * Stand-in for the camera hardware behind android.hardware.Camera: Robolectric's ShadowCamera
 * hands an empty picture to the JPEG callback, so this shadow hands it a JPEG of the picture size
 * set in the camera's parameters, the scene being one colour per camera id with a white block in
 * its top left corner. Everything else is Robolectric's. Registered under shadows= in
 * robolectric.properties.
 */
package cn.talnerex.fengwo.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {

	@RealObject
	private Camera camera;

	/**
	 * Calls the shutter, raw and JPEG callbacks at once on the calling thread. Android's Camera
	 * posts them to the looper of the thread that opened it, after takePicture has returned.
	 */
	@Implementation
	@Override
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			Camera.PictureCallback jpeg) {
		if (shutter != null) {
			shutter.onShutter();
		}
		if (raw != null) {
			raw.onPictureTaken(null, camera);
		}
		if (jpeg != null) {
			Camera.Size size = getParameters().getPictureSize();
			Bitmap scene = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(scene);
			canvas.drawColor(getLastOpenedCameraId() == 0 ? Color.rgb(40, 90, 160) : Color.rgb(160, 60, 40));
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			canvas.drawRect(0, 0, size.width / 4, size.height / 4, paint);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			scene.compress(Bitmap.CompressFormat.JPEG, 90, out);
			jpeg.onPictureTaken(out.toByteArray(), camera);
		}
	}
}
