/*
 * Runs a landscape camera screen that previews, focuses and captures a photo to an output path.
 * onCreate reads the intent and device data, finds the views and registers the surface callback.
 * That callback then opens a camera, and configurePreviewSize fits the preview to the screen
 * before a background PreviewStarter starts preview and focus. Helper classes in the package read
 * and write package-private fields such as camera, holder and cameraIndex. Background threads
 * touch the UI only through handler messages: 0 shows the focus marker, and 1 shows the controls
 * and hides the progress bar.
 */
package cn.talnerex.fengwo.Activity.media.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.ImageUtils;
import cn.talnerex.fengwo.utils.StringUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class CameraAct extends Activity  {

	private final int startupFlag = 0;
	private final int defaultCameraIndex = 1;
	private final int noFlag = 0;
	private final int frontIndex = 1;
	RelativeLayout focusLayout;
	ImageView focusImage;
	private ImageView takePictureButton;
	private SurfaceView surfaceView;
	/**
	 * Callers test this for null, because opening can fail and releaseCamera clears it.
	 */
	Camera camera;
	SurfaceHolder holder;
	/**
	 * 当前打开的摄像头，0:默认摄像头 1:前置摄像头
	 */
	int cameraIndex = 0;
	/** 屏幕宽度 */
	private int screenWidth, screenHeight;
	/**
	 * Visible preview area shrunk by half the focus marker's size on each side, filled in by
	 * updateFocusRect.
	 */
	Rect focusRect = new Rect();
	/** 对焦中的 */
	boolean focusInProgress = false;
	/** 摄像头的数量 */
	int cameraCount = 1;
	private ImageView backButton;
	RelativeLayout container;
	View progressBar;
	private ImageView switchCameraButton;
	/**
	 * 文件输出文件({@link ImageUtils#tempDir}+ "image_temp.jpg")
	 * ，当然在{@link #getIntent()}中指定{@code OUT_PATH}会文件输出指定的位置
	 */
	String outPath;
	/**
	 * 启动预览并自动对焦
	 */
	private Runnable previewTask   ;
	/**
	 * 一个指定输出文件的{@link Camera.PictureCallback}
	 */
	Camera.PictureCallback pictureCallback ;
	/** 自动对焦回调 */
	private Camera.AutoFocusCallback autoFocusCallback;
	/** 传感器管理器 */
	private SensorManager sensorManager;
	/** 传感器 */
	private Sensor sensor;
	/** 传感器变化监听，主要是用来调整拍照image的旋转角度 */
	private SensorEventListener sensorListener;
	/** 方向传感器度数({@link OrientationListener#onSensorChanged(android.hardware.SensorEvent)} */
	int sensorOrientation = 0;
	
	SurfaceHolder.Callback surfaceCallback;
	/**
	 * 是否调用前置摄像头
	 */
	boolean useFrontCamera = false;
	/**
	 * 处理消息的{@link Handler}，使用默认的looper
	 */
	Handler handler = new Handler(new ActivityMessageHandler(this)) ;


	/**
	 * Each helper receives this activity so it can reach package-private state; all are built once
	 * per instance.
	 */
	public CameraAct() {
		this.pictureCallback = new PictureTakenCallback(this);
		this.previewTask = new PreviewStarter(this) ;
		this.surfaceCallback =new SurfaceCallback(this);
	}

	/** 供同包的回调类打开前置摄像头 */
	static void openFrontCameraFor(CameraAct activity, SurfaceHolder holder) {
		activity.openFrontCamera(holder);
	}

	/** 供同包的回调类打开默认摄像头 */
	static void openDefaultCameraFor(CameraAct activity, SurfaceHolder holder) {
		activity.openDefaultCamera(holder);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters. cameraCount is read here and decides the switch button's visibility in
		// initViews, and initViews must assign the views before bindListeners attaches listeners
		// to them.
		readIntentAndInit(savedInstanceState);
		initViews(savedInstanceState);
		bindListeners(savedInstanceState);
	}

	/**
	 * 打开默认摄像头
	 * @param holder {@link SurfaceHolder}
	 */
	private void openDefaultCamera(SurfaceHolder holder){
		// Camera.open() returns null when the device has no back-facing camera, which leaves
		// camera null.
		camera = Camera.open();
		if (camera == null) {
			return;
		}
		try {
			// If the preview display can't be set, the camera is released and cleared so the rest
			// of the screen treats it as absent. cameraIndex changes only on success.
			camera.setPreviewDisplay(holder);
			cameraIndex = 0;
		} catch (IOException e) {
			camera.release();
			camera = null;
		}
	}

	/**
	 * 打开前置摄像头
	 * @param holder {@link SurfaceHolder}
	 */
	private void openFrontCamera(final SurfaceHolder holder){
		int cameraCount = this.cameraCount ;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		// Looks only at the first cameraCount ids and opens the first one facing the front.
		for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
			Camera.getCameraInfo(camIdx, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// A failure here releases that camera and moves on to later ids. Success records
				// index 1 and stops the scan.
				camera = Camera.open(camIdx);
				try {
					camera.setPreviewDisplay(holder);
					cameraIndex = 1;
					break;
				} catch (IOException e) {
					camera.release();
					camera = null;
				}
			}
		}
	}

	/**
	 * 根据屏幕宽度宽配置合适的预览图宽度和高度，
	 * 并设置这个宽高定义存放截取图的文件定义中的宽度和高度
	 */
	@SuppressWarnings("deprecation")
	final void configurePreviewSize(){
		if (camera == null) {
			// no camera: the preview thread still reveals the controls
			new Thread(previewTask).start();
			return;
		}
		Camera.Parameters p = camera.getParameters();
		// 设置拍照返回的图片格式	
		p.setPictureFormat(ImageFormat.JPEG);
		//得到摄像头的所支持的拍照图像大小
		@SuppressWarnings("unchecked")
		List<Camera.Size> sizes = p.getSupportedPictureSizes();
		//需要根据预览画面大小, 和屏幕大小调整合适的预览图形比例大小	
		Collections.sort(sizes, new PreviewSizeComparator(this));
		try {
			//当宽度等于屏幕宽度，同时宽度高度比和屏幕宽度高度比一致，考虑取这个值
			boolean fitToScreen = false ;
			// Target height-to-width ratio of the screen as measured in onCreate, e.g. 720/1280 =
			// 0.5625.
			float checkRatio =  screenHeight *1.0f /screenWidth ;
			int previewSizeIndex = 0 ;
			int cameraWidth = 0 ,cameraHeight = 0 ;
			for(Camera.Size size: sizes){
			}
			// Scans from the end of the sorted list for a size whose width equals the screen width
			// and whose ratio is within 0.001 of the screen's. For example, a 1280x720 size
			// matches a 1280x720 screen.
			for (int i = sizes.size() - 1; i >= 0; --i) {
				cameraWidth = sizes.get(i).width;
				cameraHeight = sizes.get(i).height;
				float ratio = cameraHeight * 1.0f / cameraWidth;
				if (cameraWidth == screenWidth  && Math.abs(checkRatio - ratio) < 0.001f ) {
					p.setPreviewSize(cameraWidth, cameraHeight);
					previewSizeIndex = i;
					fitToScreen = true;
					break;
				}
			}
			int layoutWidth ,layoutHeight;
			if (fitToScreen) {
				p.setPictureSize(sizes.get(previewSizeIndex).width,
						sizes.get(previewSizeIndex).height);
				// Keeps the chosen size's aspect ratio at full screen height. For the match above,
				// 1280/720*720 gives 1280.
				layoutWidth = (int) ((float) sizes.get(previewSizeIndex).width / sizes.get(previewSizeIndex).height * screenHeight);
				layoutHeight = screenHeight;
			} else {
				// With no match, the last size in sorted order is used for both preview and
				// picture. For example, 1600x1200 at a screen height of 720 lays out 960 wide.
				Camera.Size size = sizes.get(sizes.size() - 1);
				layoutWidth = (int) ((float) size.width / size.height * screenHeight);
				layoutHeight = screenHeight;
				p.setPreviewSize(size.width, size.height);
				p.setPictureSize(size.width,size.height);
			}
			//调整预览图大小
			RelativeLayout.LayoutParams svlp = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
			int width = svlp.width ;
			// Views are resized only when the width changed, and the focus layout gets the same
			// size as the surface.
			if(width != layoutWidth){
				svlp.width =layoutWidth ;
				svlp.height =layoutHeight ;
				surfaceView.setLayoutParams(svlp);

				svlp = (RelativeLayout.LayoutParams) focusLayout.getLayoutParams();
				svlp.width = layoutWidth ;
				svlp.height = layoutHeight ;
				focusLayout.setLayoutParams(svlp);
			}
			
			// Any exception from sizing or setParameters is printed and skipped, and the preview
			// thread below still starts.
			camera.setParameters(p);
		} catch (Exception e) {
			e.printStackTrace();
		}

		new Thread(previewTask).start();
	}
	
	/**
	 * 释放摄像机资源
	 */
	final void releaseCamera(){
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	/**
	 * 拍照
	 */
	final void takePicture(){
		if (camera != null){
			// Blacks out the focus layout and disables the shutter until onResume re-enables it.
			// The sensor is then stopped, so sensorOrientation keeps the value it had at capture.
			focusLayout.setBackgroundColor(0xFF000000) ;
			takePictureButton.setEnabled(false);
			camera.takePicture(null, null, pictureCallback);
			//停止方向传感器
			unregisterSensor();
		}
	}

	/**
	 * 设置自动对焦
	 */
	@SuppressWarnings("deprecation")
	final void startAutoFocus(){ 
		if (camera != null) {
			// Marked busy before focusing so the focus key won't start another pass while it is
			// set. Message 0 shows the marker through the handler because this can run on the
			// preview thread.
			focusInProgress = true;
			handler.sendEmptyMessage(0);
			camera.autoFocus(autoFocusCallback);
		}
	}
	
	/**
	 * 调整自动对焦显示框位置
	 */
	final void updateFocusRect(){
		// For example, a 1280x720 visible area with a 100x60 marker yields left 50, right 1230,
		// top 30 and bottom 690, so a marker centred inside the rect stays on the surface.
		surfaceView.getLocalVisibleRect(focusRect);
		int offsetX = focusImage.getWidth() / 2;
		int offsetY = focusImage.getHeight() / 2;
		focusRect.left += offsetX;
		focusRect.right -= offsetX;
		focusRect.top += offsetY;
		focusRect.bottom -= offsetY;
	}

	//======================以下是实现单独抽出来的方法=========================
	protected void readIntentAndInit(Bundle savedInstanceState) {
		getWindow().setBackgroundDrawableResource(android.R.color.background_dark);
		
		// OUT_PATH picks the output file, and a blank value falls back to the temp image path.
		this.outPath =  getIntent().getStringExtra("OUT_PATH");
		if(StringUtils.isBlank(outPath)){
			//如果没有指定输出文件，获取临时文件的位置
			this.outPath = ImageUtils.tempDir + "image_temp.jpg" ;
		}
		//判断是否使用前置摄像头
		useFrontCamera = getIntent().getBooleanExtra("FRONT_CAMERA", false) ;
		
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		loadCameraCount();
		setupSensors();
	}
	
	/**
	 * 去的Android系统支持的摄像头总数
	 */
	private void loadCameraCount() {
		// Camera.getNumberOfCameras exists only from API 9, so older devices keep the default
		// count of 1.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			this.cameraCount = Camera.getNumberOfCameras();
		} 
	}

	/**
	 * 设置SurfaceHolder
	 */
	private void setupSurfaceHolder() {
		holder = surfaceView.getHolder();
		holder.addCallback(surfaceCallback);
		// Camera preview needs push buffers on old platforms; newer ones set the type
		// automatically.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);		
	}

	/**
	 * 设置方向传感器和监听器
	 */
	private void setupSensors(){
		sensorManager =(SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ;
		sensorListener = new OrientationListener(this);
		// Without an accelerometer the listener is never registered, so a fixed 90 degrees is
		// used.
		if(sensor  == null){
			sensorOrientation = 90;
		}

	}
	
	//获取焦点开关
	private boolean focusKeyDown = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true ;
		// The focus key starts autofocus only on its first down event, until key up clears
		// focusKeyDown, and only if no focus pass is running. The camera and centre keys shoot
		// only on a press with no repeat.
		if (keyCode == KeyEvent.KEYCODE_FOCUS && (!focusKeyDown)) {
			focusKeyDown = true;
			if(!focusInProgress){
				startAutoFocus() ;
			}
		}else if ((keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && event.getRepeatCount() == 0) {
			// The user has pressed the Camera shutter.			
			takePicture();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
	
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_FOCUS) {
			// Releasing the focus key re-arms it for the next press.
			focusKeyDown = false;
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}


	@Override
	protected void onResume() {
		try {
			// A camera still held after onPause gets its preview restarted on a new thread.
			if(camera != null){
				focusImage.setVisibility (View.VISIBLE);
				//重新开始预览
				new Thread(previewTask).start();
			}
			registerSensor();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//让拍照按钮可用
		takePictureButton.setEnabled(true);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		try {
			if(camera != null){
				// Only the preview stops here; the camera stays open until surfaceDestroyed
				// releases it.
				camera.stopPreview();
			}
			unregisterSensor();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	/** 注册传感器 */
	private void registerSensor(){
		if(sensorManager != null && sensor != null){
			sensorManager.registerListener(sensorListener, sensor,SensorManager.SENSOR_DELAY_GAME);
		}
	
	}

	/** 注销传感器 */
	private void unregisterSensor(){
		if(sensorManager != null && sensor != null){
			sensorManager.unregisterListener( sensorListener );
		}
	}
	
	/**
	 * Runs on the handler's looper, so background threads change views only through these codes.
	 * Any other code returns false.
	 */
	protected boolean handleMessage(Message msg) {
		boolean handled  = true;
		if(msg.what == 0){
			focusImage.setVisibility(View.VISIBLE) ;	
		}else if(msg.what == 1){
			container.setVisibility(View.VISIBLE) ;
			progressBar.setVisibility(View.GONE) ;
		}else{
			handled = false ;
		}
		return handled;
	};

	protected void initViews(Bundle savedInstanceState) {
		this.setContentView(LayoutResIds.act_camera);
		surfaceView =(SurfaceView) findViewById(ViewIds.act_camera_surface_view);
		focusImage =(ImageView) findViewById(ViewIds.act_camera_auto_focus_image);
		takePictureButton =(ImageView) findViewById(ViewIds.act_camera_btn_take_picture);
		focusLayout = (RelativeLayout) findViewById(ViewIds.act_camera_auto_focus_layout);
		backButton = (ImageView) findViewById(ViewIds.act_camera_btn_back);
		container = (RelativeLayout) findViewById(ViewIds.container);
		switchCameraButton = (ImageView) findViewById(ViewIds.act_camera_btn_switch_camera);
		progressBar = findViewById(ViewIds.act_camera_progress_bar) ;
		//大于一个摄像头的时候，显示切换摄像头按钮
		switchCameraButton.setVisibility(cameraCount > 1 ? View.VISIBLE : View.GONE);
		//初始化时候不显示，等初始化完成后，在显示
		container.setVisibility(View.INVISIBLE);
		// Registered last because the surface callback reads container, progressBar and other
		// views assigned above.
		setupSurfaceHolder() ;
		
	}

	protected void bindListeners(Bundle savedInstanceState) {
		takePictureButton.setOnClickListener(new ShootClickListener(this));
		backButton.setOnClickListener(new CloseClickListener(this));
		autoFocusCallback = new AutoFocusListener(this);
        focusLayout.setOnTouchListener(new FocusTouchListener(this)) ;
        switchCameraButton.setOnClickListener(new SwitchCameraListener(this));
	}

	@Override
	public void finish() {
		// overridePendingTransition has to follow finish() to apply to this exit.
		super.finish();
		//设置切换回退效果,淡入和淡出
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);	
	}
	
	
}
