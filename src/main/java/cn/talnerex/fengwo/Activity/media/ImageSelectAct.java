/*
 * Transparent activity with no layout of its own that lets a caller pick an image from the camera
 * or the album, optionally crop it, and returns the result. onCreate reads the crop size, oval
 * flag and output location from the intent, then queues a msgShowPicker message that handleMessage
 * turns into a CameraAct or AlbumActivity launch. onActivityResult either returns the pick at
 * once, or starts MediaUtils.startCrop and returns the cropped image when requestCrop comes back.
 * Failures are queued as negative messages that show a toast, set result 1 and finish.
 */
package cn.talnerex.fengwo.Activity.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.media.album.AlbumActivity;
import cn.talnerex.fengwo.Activity.media.camera.CameraAct;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageSelectAct extends Activity  {

	/**
	 * File URI that both camera output and crop output are written to; it is fixed in onCreate.
	 */
	private Uri outputUri;
	private boolean cropEnabled;
	private int outputX;
	private int outputY;
	private Uri pickedUri;

	/**
	 * The picker last launched, requestCamera or requestAlbum. A cancelled crop reopens the album
	 * only when this is requestAlbum.
	 */
	private int mode;

	private final String mimeType = "image/*";
	/**
	 * Request codes for startActivityForResult; requestAlbum is also the code given to
	 * AlbumActivity.start.
	 */
	private final int requestCamera = 0;
	private final int requestAlbum = 1;
	private final int requestCrop = 2;
	
	/**
	 * Handler message codes. msgShowPicker carries a request code in arg1; each of the others ends
	 * the activity with result 1.
	 */
	private final int msgShowPicker = -1;
	private final int msgFetchFailed = -2;
	private final int msgSaveFailed = -3;
	private final int msgCropFailed = -4;
	private String outputDir;
	
	
	private boolean ovalCrop = false; // 是否显示圆形裁剪框
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉窗口背景
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		// Initialised before the SD card check and before defaultDirectory is read below.
		ImageUtils.init(this);
		// 解析参数
		if (!ImageUtils.isSdCardAvailable()) {
			Toast.makeText(this, StringResourceIds.wei_fa_xian_sd_ka, Toast.LENGTH_SHORT).show();
			// Result code 1 is this activity's failure result, distinct from RESULT_OK (-1) and
			// RESULT_CANCELED (0).
			setResult(1);
			this.finish();
			return;
		} 
		
		Intent intent = getIntent();
		cropEnabled = intent.getBooleanExtra("cut", false);
		// The crop size defaults to 200 by 200 when the caller gives none.
		outputX = intent.getIntExtra("output_x", 200);
		outputY = intent.getIntExtra("output_y", 200);
		ovalCrop = intent.getBooleanExtra("oval_crop_window", false);
		
		String outputPath = intent.getStringExtra("output");
		// With no "output" extra, the target is TEMP_DIR/image_temp.jpg. An existing directory
		// gets image_temp.jpg inside it. A file path whose parent exists, such as "/x/pic.jpg"
		// with "/x" present, is used as is. Anything else falls back to
		// defaultDirectory/image_temp.jpg.
		if (TextUtils.isEmpty(outputPath)) {
			outputDir = SdCardManager.TEMP_DIR;
			final File imageTempFile = new File(outputDir + File.separator + "image_temp.jpg");
			outputUri = Uri.fromFile(imageTempFile);
		} else {
			final File outputFile = new File(outputPath);
			if (outputFile.isDirectory() && outputFile.exists()) {
				outputDir = outputFile.getPath();
				final File imageTempFile = new File(outputDir + File.separator + "image_temp.jpg");
				outputUri = Uri.fromFile(imageTempFile);
			} else if (!outputFile.isDirectory() && outputFile.getParentFile().exists()) {
				outputDir = outputFile.getParent();
				outputUri = Uri.fromFile(outputFile);
			} else {
				outputDir = ImageUtils.defaultDirectory;
				final File imageTempFile = new File(outputDir + File.separator + "image_temp.jpg");
				outputUri = Uri.fromFile(imageTempFile);
			}
		}

		final Purpose purpose = (Purpose) getIntent()
				.getSerializableExtra("purpose");

		// Only the picker message is queued here; the camera or album starts when the handler
		// processes it, after onCreate returns.
		switch (purpose) {
		case ALBUM:
			startAlbum();
			break;
		case CAMERA:
			startCamera();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 // killProcess ends every component in this activity's process, not only this screen.
		 java.lang.Runtime.getRuntime().gc();  
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	// 启动相机
	final void startCamera() {
		// Both launchers go through the handler, so handleMessage records mode and rechecks the SD
		// card before the camera opens.
		Message msg = handler.obtainMessage(msgShowPicker);
		msg.arg1 = requestCamera;
		msg.sendToTarget();
	}
	
	// 启动相册
	final void startAlbum() {
		Message msg = handler.obtainMessage(msgShowPicker);
		msg.arg1 = requestAlbum;
		msg.sendToTarget();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 如果相机或相册返回找不到，切换到另一个
		if (requestCode == requestAlbum && resultCode == 1) {
			// Album result 1 is handled before the switch, so case 1 below only sees camera and
			// crop results.
			startCamera();

			return;
		}
		String imagePath = null;
		switch (resultCode) {
		case Activity.RESULT_OK:
			// Finishing without setResult leaves the caller with RESULT_CANCELED.
			if (data == null) {
				this.finish();
				return;
			}
			if (requestCode == requestCrop) {
				 // The data URI returned by the crop becomes the OK result through
				 // setPickedResult.
				 setPickedResult(data.getData());
				this.finish();
				return;
			}
			
			// 是否需要裁剪
			if (!cropEnabled) {
				// Without cropping, a single album pick also gets its file URI set as data; a
				// multi-pick returns only the mrls list the album sent.
				if(requestCode == requestAlbum) {
			
					ArrayList<MRL> mrlList = data.getParcelableArrayListExtra("mrls");
					if(mrlList != null && mrlList.size() == 1) {
						// 设置data
						MRL mrl = mrlList.get(0);
						Uri dataUri = Uri.fromFile(new File(mrl.getFilePath()));
				        data.setData(dataUri);
					}
					setResult(resultCode, data);
				} else if (requestCode == requestCamera) {
					// handlePickedIntent either sets RESULT_OK or queues msgFetchFailed.
					handlePickedIntent(data);
				}
				this.finish();

				return;
			}
			
			// 获取图片的路径，如果成功，开始裁剪
			if (requestCode == requestAlbum) {
				// Cropping needs exactly one image; any other count returns the album data
				// uncropped, so three picks come back as picked.
				ArrayList<MRL> mrlList = data.getParcelableArrayListExtra("mrls");
				if(mrlList.size() != 1) {
					setResult(resultCode, data);
					this.finish();
					return;
				}
				
				MRL mrl = mrlList.get(0);
				imagePath = mrl.getFilePath();
			} else if (requestCode == requestCamera) {
				imagePath = MediaUtils.getImagePath(this, data.getData());
			}
			if (TextUtils.isEmpty(imagePath)) {
				// A path that cannot be resolved ends the activity through msgFetchFailed instead
				// of starting the crop.
				handler.sendEmptyMessage(msgFetchFailed);
				return;
			}
			// The crop writes to outputUri's path at outputX by outputY and reports back with
			// requestCrop.
			MediaUtils.startCrop(this, requestCrop, imagePath, outputUri.getPath(), outputX, outputY, ovalCrop);
			
			break;
		// 裁剪失败
		case -100:
			handler.sendEmptyMessage(msgCropFailed);
			

			break;
		// 拍摄图片失败
		case 1:
			// 拍摄失败
			if (requestCode == requestCamera) {
				// Only a camera failure is reported; result 1 from the crop simply finishes.
				handler.sendEmptyMessage(msgSaveFailed);
				return;
			}
			this.finish();
			break;
		// 裁剪取消
		case Activity.RESULT_CANCELED:
			// Cancelling a crop that followed an album pick reopens the album. Every other cancel
			// falls through to default and finishes.
			if (requestCode == requestCrop && mode == requestAlbum) {
				// 如果是裁剪取消或者失败，返回相册
				startAlbum();
				break;
			}
			
		default:
			// 空图片，或者相机拍摄取消，finish
			this.finish();
			break;
		}

	}
	
	
	
	private void handlePickedIntent(Intent data) {
		// A null URI or a blank path queues msgFetchFailed; otherwise the URI becomes the OK
		// result.
		pickedUri = data.getData();

		// 如果没有拾取到图片
		if (pickedUri == null || StringUtils.isBlank(pickedUri.getPath())) {
			handler.sendEmptyMessage(msgFetchFailed);
			return;
		}


		setPickedResult(pickedUri);
	}
	
	/**
	 * Always sets RESULT_OK with the URI as data. The mrls extra, holding one MRL, is added only
	 * when MediaUtils resolves a file path.
	 */
	private void setPickedResult(Uri uri) {
		Intent intent = new Intent();
		
		String path = MediaUtils.getImagePath(this, uri);
		if (!TextUtils.isEmpty(path)) {
			ArrayList<MRL> mrlList = new ArrayList<MRL>();
			MRL mrl = new MRL();
			mrl.setFilePath(path);
			
			mrlList.add(mrl);
			
			intent.putParcelableArrayListExtra("mrls", mrlList);
		}
		intent.setData(uri);
		
		setResult(RESULT_OK, intent);
	}
	
	
	/**
	 * Built when the activity is constructed, before onCreate, so startCamera and startAlbum can
	 * already queue messages from onCreate.
	 */
	private Handler handler = new Handler(new ImageSelectHandler(this));
	
	
	/**
	 * Returns true for the four known codes and false for any other, which lets Handler fall back
	 * to its own handleMessage.
	 */
	protected boolean handleMessage(Message msg) {
		
		switch (msg.what) {
		case msgShowPicker:
			mode = msg.arg1;
			if (mode == requestCamera) {
				
				// The camera can also be reached later through the album fallback in
				// onActivityResult; this check covers that path too.
				if (!ImageUtils.isSdCardAvailable()) {
					Toast.makeText(getApplicationContext(), StringResourceIds.wei_fa_xian_sd_ka,
							Toast.LENGTH_SHORT).show();
					setResult(1);
					this.finish();
					return true;
				}
				Intent intent = new Intent();
				// CameraAct receives the output location both as the data URI and as the OUT_PATH
				// string.
				intent.setData(outputUri);
				intent.putExtra("OUT_PATH", outputUri.getPath());
				intent.setClass(this, CameraAct.class);
				startActivityForResult(intent, mode);
			} else if(mode == requestAlbum){
				// The selection limit defaults to 9; the crop helpers pass 1.
				AlbumActivity.start(this, mode, getIntent().getIntExtra("KEY_SELECT_LIMIT", 9));
				
			}
			// Switches off the transition of the picker just started.
			if (getIntent().getBooleanExtra("KEY_WITHOUT_ANIM", false)) {
				overridePendingTransition(0, 0);
			}
			break;
		case msgFetchFailed:
			Toast.makeText(getApplicationContext(), StringResourceIds.huo_qu_tu_xiang_shi_b,
					Toast.LENGTH_SHORT).show();
			// Each failure message shows its own string, sets result 1 and finishes.
			setResult(1);
			this.finish();
			break;
			
		case msgSaveFailed:
			Toast.makeText(getApplicationContext(), StringResourceIds.tu_xiang_bao_cun_shi_b,
					Toast.LENGTH_SHORT).show(); 
			setResult(1);
			this.finish();
			break;
			
		case msgCropFailed:
			Toast.makeText(getApplicationContext(), StringResourceIds.tu_xiang_jian_qie_shi_b,
					Toast.LENGTH_SHORT).show();
			setResult(1);
			this.finish();
			break;
		default:
			return false;
		}
		return true;
	}
	
	
	// /////////////////////////////////////////////////////////////////////////////////////////////
	// // 常见的静态选取器

	public static void start(Activity activity, int requestCode, Purpose purpose) {
		// Plain picker with cropping off; the "antialias" extra is written but not read by this
		// class.
		Intent intent = new Intent(activity, ImageSelectAct.class);
		intent.putExtra("cut", false);
		intent.putExtra("antialias", true);
		intent.putExtra("purpose", purpose);
		activity.startActivityForResult(intent, requestCode);
	}

 	/**
 	 * Album crop with the transition switched off, delegating to startPurposeCropWithFlag.
 	 */
 	public static void startAlbumCrop(Activity activity, int requestCode, int xsize, int ysize, boolean ovalCrop) {
		startPurposeCropWithFlag(activity, requestCode, Purpose.ALBUM, xsize, ysize, ovalCrop);
	}
	
	public static void startPurposeCrop(Activity activity, int requestCode, Purpose purpose, int xsize, int ysize) {
		// Rectangular crop with the transition switched off.
		startCropWithOptions(activity, requestCode, purpose, true, xsize, ysize, false);
	}

	public static void startPurposeCropWithFlag(Activity activity, int requestCode, Purpose purpose, int xsize, int ysize, boolean ovalCrop) {
		startCropWithOptions(activity, requestCode, purpose, true, xsize, ysize, ovalCrop);
	}
	
	public static void startCropWithOptions(Activity activity, int requestCode, Purpose purpose, boolean noAnimation, int xsize, int ysize, boolean ovalCrop) {
		// Crop path with a selection limit of 1 for AlbumActivity. For example,
		// startAlbumCrop(act, 5, 300, 300, true) asks for a 300 by 300 oval crop.
		Intent intent = new Intent(activity, ImageSelectAct.class);
		intent.putExtra("cut", true);
		intent.putExtra("output_x", xsize);
		intent.putExtra("output_y", ysize);
		intent.putExtra("antialias", true);
		intent.putExtra("purpose", purpose);
		intent.putExtra("KEY_WITHOUT_ANIM", noAnimation);
		intent.putExtra("KEY_SELECT_LIMIT", 1);
		intent.putExtra("oval_crop_window", ovalCrop);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startAlbumLimited(Activity activity, int requestCode, int limit) {
		// No "cut" extra is written, so cropping is off and onCreate uses its defaults for size
		// and output.
		Intent intent = new Intent(activity, ImageSelectAct.class);
		intent.putExtra("purpose", Purpose.ALBUM);
		intent.putExtra("KEY_SELECT_LIMIT", limit);
		activity.startActivityForResult(intent, requestCode);
	}

	public enum Purpose {
	   CAMERA, ALBUM;
	}
}
