/*
 * Runs the camera screen in landscape with two shadow cameras, back as id 0 and front as id 1, and
 * a shadow accelerometer registered with the sensor manager. The test opens the camera through
 * ImageSelectAct and fires the preview surface callbacks by hand. It checks auto focus at start
 * and on a tap, then switches to the front camera. It then feeds a gravity reading for an upright
 * phone, takes the picture and checks the saved JPEG's EXIF orientation. Finally it hands the
 * camera's result back to ImageSelectAct, which must return the same path in its "mrls" list.
 */
package cn.talnerex.fengwo.Activity.media.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.ImageSelectAct;
import cn.talnerex.fengwo.Activity.media.MRL;

/** The camera as the chat's "+" camera opens it through ImageSelectAct, on a device with two cameras held upright. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class CameraActTest {

	/**
	 * Kept so the test can send sensor events from the same sensor the camera screen listens to.
	 */
	private Sensor accelerometer;

	@Before
	public void setUp() {
		cn.talnerex.fengwo.AppHost.initGraphics();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registering two camera infos makes the switch button visible, which the test asserts
		// after setup. Their ids matter, because the test expects getLastOpenedCameraId to be 0
		// and later 1.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(1, front);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		SensorManager sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
	}

	private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			AppHost.run(50);
		}
		assertTrue(condition.call());
	}

	/**
	 * Sends a down and an up at the same point, 50 ms apart in event time, so the view sees a tap
	 * rather than a long-press.
	 */
	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void focusesSwitchesAndSavesTheShotTurned() throws Exception {
		Activity chat = Robolectric.setupActivity(Activity.class);
		ImageSelectAct.start(chat, 100, ImageSelectAct.Purpose.CAMERA);
		ImageSelectAct select = Robolectric.buildActivity(ImageSelectAct.class,
				shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
		AppHost.run(100);
		Intent cameraIntent = shadowOf(select).getNextStartedActivityForResult().intent;
		// Setup runs the activity's lifecycle, but the camera opens and previews only after the
		// surface exists, so the checks below wait for the callbacks.
		final CameraAct camera = Robolectric.buildActivity(CameraAct.class, cameraIntent).setup().get();
		assertEquals(View.VISIBLE, camera.findViewById(ViewIds.act_camera_btn_switch_camera).getVisibility());

		// the device makes the preview surface: the back camera previews and focuses
		SurfaceView surface = (SurfaceView) camera.findViewById(ViewIds.act_camera_surface_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow
				.extract(surface)).getFakeSurfaceHolder();
		// Copies the callback list before iterating, because a callback may change the list while
		// it runs. Calling surfaceCreated and then surfaceChanged with 800 x 480 gives the preview
		// a landscape surface size.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 800, 480);
		}
		// The preview start and the auto focus request happen on later looper turns, so the test
		// polls for both.
		waitFor(() -> camera.camera != null && shadowOf(camera.camera).isPreviewing()
				&& shadowOf(camera.camera).hasRequestedAutoFocus());
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertEquals(View.VISIBLE, camera.container.getVisibility());
		// A successful first focus must hide the focus indicator.
		shadowOf(camera.camera).invokeAutoFocusCallback(true, camera.camera);
		assertEquals(View.GONE, camera.focusImage.getVisibility());

		// a tap focuses there: the indicator moves to the tap and shows
		tap(camera.focusLayout, 100, 100);
		// A tap at 100,100 starts a focus there. The flag is set, the indicator shows, and the
		// focus layout is scrolled so the indicator sits under the finger. Completing that focus
		// scrolls the layout back to 0.
		AppHost.run(100);
		assertTrue(camera.focusInProgress);
		assertEquals(View.VISIBLE, camera.focusImage.getVisibility());
		assertTrue(camera.focusLayout.getScrollX() != 0);
		shadowOf(camera.camera).invokeAutoFocusCallback(true, camera.camera);
		assertEquals(0, camera.focusLayout.getScrollX());

		// switch to the front camera
		Camera back = camera.camera;
		// The switch must release the back camera and open id 1. Comparing against the saved
		// reference proves that a new instance is the one previewing.
		camera.findViewById(ViewIds.act_camera_btn_switch_camera).performClick();
		waitFor(() -> camera.camera != null && camera.camera != back && shadowOf(camera.camera).isPreviewing());
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(back).isReleased());

		// the phone is held upright; the front camera's shot is saved turned by 90 + 180 degrees
		SensorManager sensors = (SensorManager) camera.getSystemService(Context.SENSOR_SERVICE);
		// A gravity of 9.8 on y and 0 on x and z is a phone held upright. For the front camera
		// this must give EXIF ROTATE_270, the 90 plus 180 degrees named above.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {0f, 9.8f, 0f}).build());
		camera.findViewById(ViewIds.act_camera_btn_take_picture).performClick();
		// The shot is saved asynchronously, so the test waits for the activity to finish, then
		// reads the path of the result intent's Uri.
		waitFor(() -> camera.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		String path = shadowOf(camera).getResultIntent().getData().getPath();
		assertEquals(ExifInterface.ORIENTATION_ROTATE_270,
				new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
		// The saved file must also decode as an image, not only carry the orientation tag.
		assertNotNull(BitmapFactory.decodeFile(path));

		// the chat gets the picture back
		shadowOf(select).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		// receiveResult delivers the camera's result to ImageSelectAct for the request it started.
		// ImageSelectAct must then finish OK, with the same file path in "mrls".
		AppHost.run(100);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		ArrayList<MRL> mrls = shadowOf(select).getResultIntent().getParcelableArrayListExtra("mrls");
		assertEquals(path, mrls.get(0).getFilePath());
	}
}
