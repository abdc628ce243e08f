/*
 * Shows a full-screen avatar preview that opens from the on-screen bounds of a tapped avatar view.
 * start measures that view's content box and its position below the status bar, packs these with
 * an image path into a serializable AvartarInfo, and passes it as an extra along with a user id
 * and token. onCreate reads the extras and shows the passed image or a default. It then uses a
 * cached large avatar file or submits a download, whose progress and result come back through
 * handleMessage as what codes 1, 2 and 3. A finished download is followed by a save job on the
 * thread pool.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.talnerex.fengwo.Activity.AnimRes;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.custom_view.AvatarPreviewLayout;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;
import cn.talnerex.fengwo.utils.BitmapUtils;

import java.io.File;
import java.io.Serializable;

public class AvatarPreViewAct extends BaseAct {

	private final String tag = "AvatarPreViewAct";
    AvatarPreviewLayout avatarView;
	
	private AvartarInfo avatarInfo;
	
	private int userId;
	
	private int token;
	
	public static void start(Activity activity, int userId, View avatar, String imagePath, int token){

		// The top of the visible frame is taken as the status bar height, so the stored y is
		// measured from below the bar.
		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		
		int locationOnScreen[] = new int[2];
		avatar.getLocationInWindow(locationOnScreen);
		
		// Bounds exclude padding. For example, a 120-pixel-wide view with 10 pixels of padding on
		// each side at window x 40 gives width 100 and x 50. The y value subtracts the status bar
		// height and then adds the top padding.
		AvartarInfo avatarInfo = new AvartarInfo(
				(int)avatar.getWidth() - avatar.getPaddingLeft() - avatar.getPaddingRight(), 
				(int)avatar.getHeight() - avatar.getPaddingTop() - avatar.getPaddingBottom(), 
				locationOnScreen[0] + avatar.getPaddingLeft(), 
				locationOnScreen[1] - statusBarHeight+ avatar.getPaddingTop(),
				imagePath);
		
		Intent intent = new Intent(activity,AvatarPreViewAct.class);
		intent.putExtra("KEY_AVATAR_LOCATION", avatarInfo);
		intent.putExtra("KEY_USER_ID", userId);
		intent.putExtra("KEY_AVATAR_TOKEN", token);
		activity.startActivity(intent);
	}
	
	public static void start(Activity activity, View avatar, String imagePath){
		// Passing -1 for both user id and token marks a preview of a local image only, so onCreate
		// never takes the download path.
		start(activity, -1, avatar, imagePath, -1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.overridePendingTransition(AnimRes.fade_in_avatar, AnimRes.fade_out_avatar);
		
		initRootLayers();
		// Without the extra the screen is already finishing and has nothing to show.
		if (avatarInfo == null) {
			return;
		}
		
		avatarView = new AvatarPreviewLayout(this, avatarInfo);
		
		Bitmap defaultBitmap = avatarInfo.getDefaultBitmap();
		if (defaultBitmap == null) {
			// User id 10000 gets a fixed bundled drawable instead of the per-user default.
			if (userId == 10000) {
				avatarView.setDefauleSRC(BitmapFactory.decodeResource(getResources(), 	DrawableIds.daodao_zs_default));
			} else {
				int id = this.userId;
				// An id of -1 falls back to the logged-in user's id when choosing that user's
				// LARGE default avatar.
				if (id == -1) {
					id = AccountManager.getInstance().getUserInfo().getUserId();
				}
				avatarView.setDefauleSRC(getResources().getDrawable(AvatarLoadTask.getDefaultAvatarId(id, AvatarLoadTask.DefaultAvatar.LARGE)));
			}
			
		} else {
			avatarView.setDefauleSRC(defaultBitmap);
		}
		
		avatarView.setOnTouchListener(new AvatarTouchDismissListener(this));
		
		setContentView(avatarView);
		// With no user id, only the passed image can be shown; if no bitmap came from it, the
		// screen closes at once.
		if (userId == -1) {
			if (defaultBitmap == null) {
				finish();
				this.overridePendingTransition(AnimRes.fade_in_avatar, AnimRes.fade_out_avatar);
			}
		} else {
			// A download starts only when initBaseLayout found no usable cached file.
			if(initBaseLayout()){
				downloadAvatar();
			}
		}
	}

	@Override
	public void onBackPressed() {
		avatarView.avatarView.dismiss();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// Code 1 carries progress in arg1. Code 2 ends the progress display without an image. Code
		// 3 carries the downloaded Bitmap in obj and then queues a save job for this user.
		switch (msg.what) {
		case 1:
			avatarView.setProgress(msg.arg1);
			break;
		case 2:
			avatarView.hideProgress();
			break;
		case 3:
			avatarView.setDefauleSRC((Bitmap) msg.obj);
			avatarView.hideProgress();
			ThreadManager.getInstance().submit(new SaveAvatarRunnable(this, this.userId, this.getHandler()));
			break;
		default:
			break;
		}
		return false;
	}

	private void initRootLayers(){
		avatarInfo = (AvartarInfo) getIntent().getSerializableExtra("KEY_AVATAR_LOCATION");
		userId = getIntent().getIntExtra("KEY_USER_ID", -1);
		// The token defaults to 0 when the extra is absent, while the short start overload passes
		// -1.
		token = getIntent().getIntExtra("KEY_AVATAR_TOKEN", 0);
		if(avatarInfo == null) {
			finish();
			this.overridePendingTransition(AnimRes.fade_in_avatar, AnimRes.fade_out_avatar);
		}
	}

	private boolean initBaseLayout() {
		boolean shouldDownload = false;
		// User 10000 gets the bundled super avatar and never downloads.
		if(this.userId == 10000) {
			avatarView.avatarView.setImageResource(
					AvatarLoadTask.getSuperAvatarId(AvatarLoadTask.DefaultAvatar.LARGE));
		} else {
			File file = new File(SdCardManager.getLargeAvatarPath(userId));
			// An empty file counts as missing, so it leads to a download.
			if (file.exists() && file.length() > 0) {
				Bitmap bitmap = BitmapUtils.decodeFileRgb565(SdCardManager.getLargeAvatarPath(userId));
				avatarView.setDefauleSRC(bitmap);
				avatarView.hideProgress();
			} else {
				shouldDownload = true;
			}
		}
		return shouldDownload;
	}
	

	private void downloadAvatar() {
		// Progress is reset to 0 before the job is queued; the job reports back through this
		// activity's handler.
		avatarView.setProgress(0);
		ThreadManager.getInstance().submit(new AvatarDownloadRunnable(this, this.userId, this.token, this.getHandler()));
	}

	/**
	 * Carries the avatar's content size, top-left position (pox, poy) and image path across the
	 * intent, so it must stay Serializable for getSerializableExtra.
	 */
	public static class AvartarInfo implements Serializable {
		public int width;
		public int height;
		public int pox;
		public int poy;
		private String path;

		public AvartarInfo(int w, int h, int x, int y, String path) {
			this.width = w;
			this.height = h;
			this.pox = x;
			this.poy = y;
			this.path = path;
		}
		/**
		 * Decodes the file at path again on each call.
		 */
		public Bitmap getDefaultBitmap(){
			return BitmapUtils.decodeFileRgb565(path);
		}
		@Override
		public String toString() {
			return "width: " + width 
					+ "   height: " + height  
					+ "  pox: " + pox 
					+ "   poy : " + poy 
					+ "  path: " + this.path;
		}
	}
}
