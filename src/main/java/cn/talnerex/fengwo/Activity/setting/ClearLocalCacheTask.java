/*
 * Empties the find and image cache directories on the SD card off the main thread. It then posts a
 * ClearResultRunnable to the UI thread to show success or failure.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.SdCardManager.GlobalDir;

/**
 * 清除SD卡缓存
 *
 */
class ClearLocalCacheTask extends WeakActivityTask<SettingAct> {
	ClearLocalCacheTask(SettingAct self) {
		super(self);
		activity = self;
	}

	@Override
	public void run() {
		SettingAct self = get();

		// The activity is held weakly; if it has been collected nothing is cleared or shown.
		if (self == null)
			return;

		int result;
		final int resultId;
		final int dialogType;

		result = 0;
		// Without a mounted card nothing is cleared and result stays 0, which picks the failure
		// text and the failed icon.
		if (SdCardManager.isSdCardMounted()) {
			String findCacheDir = SdCardManager.getGlobalDirPath(GlobalDir.FIND);
			// 清除SD卡缓存
			String imageCacheDir = SdCardManager.getGlobalDirPath(GlobalDir.IMAGES);
			SdCardManager.clearDirectory(findCacheDir);
			SdCardManager.clearDirectory(imageCacheDir);
			// result only records that the card branch ran, so the success prompt follows from the
			// card being mounted.
			result ++;
		}

		resultId = result != 0 ? StringResourceIds.qing_chu_cheng_gong
				: StringResourceIds.qing_chu_shi_bai;

		dialogType = result != 0 ? TipDialog.PROMPT_ICON_OK
				: TipDialog.PROMPT_ICON_FAILED;

		self.runOnUiThread(new ClearResultRunnable(this, dialogType, resultId, self));
	}

	final SettingAct activity;
}
