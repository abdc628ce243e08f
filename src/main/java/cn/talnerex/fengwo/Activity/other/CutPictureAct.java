/*
 * Avatar cropping screen that turns an image file into a square JPEG. loadBitmap decodes the file
 * named by the "path" extra, rotates it to match its EXIF orientation and scales its shorter side
 * to the crop frame size. It finishes the screen if any step leaves no bitmap. onTouch moves the
 * image with one finger and zooms it with two by editing imageMatrix. The OK button snapshots the
 * image view, cuts out the area under the crop frame and returns it as JPEG bytes in the "data"
 * extra.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.utils.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CutPictureAct extends BaseAct implements View.OnClickListener,
	View.OnTouchListener {
	
	private ImageView sourceImage;
	private LinearLayout container;
	private ImageView cropView;
	private View okButton;
	private View cancelButton;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Side length in pixels of the square crop frame, set once in initBaseLayout and used by
	 * scaleBitmap, so the layout must be built before the bitmap loads.
	 */
	private int cropSize;
	
	private Matrix imageMatrix = new Matrix();
	/**
	 * Holds the matrix from when a pinch began, so each move scales from that state instead of
	 * compounding scales from earlier moves.
	 */
	private Matrix savedMatrix = new Matrix();
	
	/**
	 * 0 means no gesture, 1 a one-finger drag and 2 a two-finger pinch.
	 */
	private int touchMode = 0;
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Finger spacing when the second finger went down; each pinch move divides by it.
	 */
	private float oldDist = 1f;
	
	private Bitmap bitmap = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before content is set, so this comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cut_pic);
		
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		Intent data = getIntent();
		initRootLayers();
		initBaseLayout();
		
		loadBitmap(data.getStringExtra("path"));
	}
	
	@Override
	protected int getBackgroundResource() {
		return R.color.color_00000000;
	}
	
	private void initRootLayers() {
		sourceImage = (ImageView) findViewById(R.id.share_two);
		container = (LinearLayout) findViewById(R.id.share_three);
		okButton = findViewById(R.id.btn_record_ok);
		cancelButton = findViewById(R.id.btn_give_up);
		
		sourceImage.setOnTouchListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	private void initBaseLayout() {
		// The frame is 720 pixels whenever the screen is at least 720 wide, otherwise the shorter
		// screen side. For example a 1080x1920 screen gives 720 and a 480x800 screen gives 480.
		int size = screenWidth < screenHeight? screenWidth : screenHeight;
		cropView = new ImageView(getApplicationContext());
		cropView.setBackgroundResource(R.drawable.bg_standard);
		if (screenWidth >= 720) {
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(720, 720);
			cropView.setLayoutParams(lp);
			cropSize = 720;
		} else {
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
			cropView.setLayoutParams(lp);
			cropSize = size;
		}
		container.addView(cropView);
	}
	
	private void loadBitmap(String path) {
		// A missing or empty path closes the screen, since there is nothing to crop.
		if (path == null || path.equals("")) {
			finish();
			return;
		}
		
		bitmap = BitmapUtils.decodeFileCapped(path, 
				1024 * 900, true);
		if (bitmap == null) {
			finish();
			return;
		}
		
		ExifInterface exif;
		try {
			exif = new ExifInterface(path);
	        // A missing tag yields -1, which matches no rotation case and leaves the degree at 0.
	        int cameraDegree = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
	        int degree = 0;
	        if (cameraDegree == ExifInterface.ORIENTATION_ROTATE_90)
	        	degree = 90;
	        else if (cameraDegree == ExifInterface.ORIENTATION_ROTATE_180)
	        	degree = 180;
	        else if (cameraDegree == ExifInterface.ORIENTATION_ROTATE_270)
	        	degree = 270;
	        
	        Matrix matrix = new Matrix();
			if (degree != 0) {
				// 旋转图片 动作
				matrix.setRotate(degree, (float) bitmap.getWidth() / 2,
                        (float) bitmap.getHeight() / 2);
				// createBitmap may hand back the same instance, so the old bitmap is recycled only
				// when a new one was made.
				Bitmap tmpBitmap = bitmap;
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap
						.getWidth(), bitmap.getHeight(), matrix, true);
				if (tmpBitmap != null && !tmpBitmap.isRecycled()
						&& tmpBitmap != bitmap) {
					tmpBitmap.recycle();
				}
			}
		} catch (OutOfMemoryError e) {
			bitmap = null;
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, so the displayed bitmap is always the scaled one, or the screen
			// closes when scaling returns null.
			bitmap = scaleBitmap(bitmap);
			if (bitmap == null) {
				finish();
			} else {
				sourceImage.setImageBitmap(bitmap);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}
	
	/**
	 * Straight-line distance between pointers 0 and 1; it needs at least two pointers in the
	 * event.
	 */
	public float getFingerSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_record_ok: {
			try {
				byte[] data = captureView(sourceImage);
				if (data != null) {
					Intent intent = new Intent();
					intent.putExtra("data", data);
					// With no setResult call on the failure paths, the caller gets the default
					// RESULT_CANCELED. The finally block closes the screen either way.
					setResult(RESULT_OK, intent);
				} else {
					sendErrorResource(R.string.tou_xiang_jian_qie_shi_bai);
				}
			} catch (Exception e) {
				e.printStackTrace();
				sendErrorResource(R.string.tou_xiang_jian_qie_shi_bai);
			} finally {
				finish();
			}
		} break;
		case R.id.btn_give_up: {
			finish();
		} break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		// Masking strips the pointer index, so second-finger down and up events reach their own
		// cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			// Starts from the matrix the view currently draws with, so switching to MATRIX scale
			// type keeps the image in place.
			imageMatrix.set(view.getImageMatrix());
			savedMatrix.set(imageMatrix);
			startPoint.set(event.getX(), event.getY());
			sourceImage.setScaleType(ImageView.ScaleType.MATRIX);
			touchMode = 1;
			break;
		}
		case MotionEvent.ACTION_UP: {
			break;
		}
		case MotionEvent.ACTION_POINTER_UP: {
			// Lifting either finger ends the gesture; later moves are ignored until a fresh
			// first-finger down.
			touchMode = 0;
			break;
		}
		case MotionEvent.ACTION_POINTER_DOWN: {
			oldDist = getFingerSpacing(event);
			// Fingers 10 pixels or less apart do not start a pinch, which keeps the scale divisor
			// from being tiny.
			if (oldDist > 10f) {
				savedMatrix.set(imageMatrix);
				getMidPoint(midPoint, event);
				touchMode = 2;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (touchMode == 1) {
				// The drag is incremental: it shifts by the distance since the last event, then
				// moves the reference point. For example a move from (100,100) to (110,95) shifts
				// by (10,-5).
				imageMatrix.postTranslate(
						event.getX() - startPoint.x,
						event.getY() - startPoint.y);
				startPoint.x = event.getX();
				startPoint.y = event.getY();
				view.setImageMatrix(imageMatrix);
			} else if (touchMode == 2) {
				float newDist = getFingerSpacing(event);
				if (newDist > 10f) {
					// The scale is absolute against the pinch start. For example a start spacing
					// of 200 and a current spacing of 300 give 1.5 about the midpoint, applied to
					// savedMatrix.
					float scale = newDist / oldDist;
					imageMatrix.set(savedMatrix);
					imageMatrix.postScale(
							scale, scale, midPoint.x, midPoint.y);
					sourceImage.setImageMatrix(imageMatrix);
				}
			}
			break;
		}
		}
		return true;
	}
	
	public void getMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	
	public byte[] captureView(View view) {
		if (view.willNotCacheDrawing()) {
			view.setWillNotCacheDrawing(Boolean.FALSE);
		}
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis()
				, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0.0f
				, 0.0f , 0));
		Bitmap viewBitmap = view.getDrawingCache();// 获取屏幕
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// The visible frame's top is taken as the status bar height and subtracted from the
		// frame's on-screen y.
		int statueBarHeight = rect.top;// 状态栏高度
		int[] location = new int[2];
		cropView.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1] - statueBarHeight;
		if (viewBitmap == null) {
			return null;
		}
		
		Bitmap modelBitmap = null;
		try {
			// The cut uses the container's size at the crop frame's origin; a region outside the
			// cached bitmap throws IllegalArgumentException, which onClick reports as a crop
			// failure.
			modelBitmap = Bitmap.createBitmap(viewBitmap, x, y,
					container.getWidth(), container.getHeight());
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		
		if (modelBitmap == null) {
			return null;
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG at quality 60.
		modelBitmap.compress(Bitmap.CompressFormat.JPEG, 
				60, baos);
		return baos.toByteArray();
	}
	
	private Bitmap scaleBitmap(Bitmap bmp) {
		if (bmp == null) {
			return null;
		}
		
		Bitmap tmp = null;
		int width = bmp.getWidth() > bmp.getHeight() 
				? bmp.getHeight() : bmp.getWidth();
		// Scales so the shorter side equals cropSize. For example 1000x1500 with cropSize 720
		// gives 0.72, producing 720x1080.
		float scale = (float)cropSize / (float)width;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		try {
			tmp = Bitmap.createBitmap(bmp, 0, 0, 
					bmp.getWidth(), bmp.getHeight(), 
					matrix, true);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return tmp;
	}
	
}
