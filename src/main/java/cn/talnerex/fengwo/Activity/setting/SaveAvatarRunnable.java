package cn.talnerex.fengwo.Activity.setting;

import android.os.Handler;

import cn.talnerex.fengwo.common.Typed.EImageType;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.utils.BitmapUtils;

class SaveAvatarRunnable implements Runnable {
	SaveAvatarRunnable(AvatarPreViewAct self, int userId, Handler handler) {
		activity = self;
		this.userId = userId;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		// The old small avatar is removed first so the compress step writes a fresh file.
		SdCardManager.deleteFile(SdCardManager.getAvatarPath(userId));

		// Makes the small avatar from the downloaded large one, bounded to 200 by 200.
		BitmapUtils.compressAndSave(EImageType.JPEG,
				SdCardManager.getAvatarPath(userId),
				SdCardManager.getLargeAvatarPath(userId), 200, 200);

		// Cache eviction and event dispatch are posted to the handler's thread.
		handler.post(new SaveUserIdRunnable(this));
	}
	
	final AvatarPreViewAct activity;
	final int userId;
	private final Handler handler;
}
