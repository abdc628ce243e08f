/*
 * Replaces one slot's avatar off the UI thread. It deletes the old avatar, then moves the picked
 * file into the upload directory and derives large and small JPEG copies from it at the slot's
 * avatar paths. Those paths are then evicted from the bitmap cache, TUserDetail is queried, and
 * the moved file is queued for upload.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.common.Typed.EImageType;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.SdCardManager.UserDir;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.operation.NetworkMonitor;
import cn.talnerex.fengwo.utils.BitmapUtils;

import java.io.File;

class AvatarUploadTask implements Runnable {

	final CompleteUserDetailAct activity;
	final String sourcePath;
	final int slot;

	AvatarUploadTask(CompleteUserDetailAct act, int slot, String sourcePath) {
		this.activity = act;
		this.slot = slot;
		this.sourcePath = sourcePath;
	}

	@Override
	public void run() {
		SdCardManager.deleteAvatar( slot );
		File sourceFile = new File(sourcePath);
		// The nanoTime suffix is appended straight to the directory path, giving each run its own
		// file name.
		String targetPath = SdCardManager.getUserDirPath( UserDir.UPLOAD ) + System.nanoTime();
		// Work continues only if the move succeeds.
		if (sourceFile.renameTo(new File(targetPath))) {

			BitmapUtils.compressAndSave(EImageType.JPEG,
					SdCardManager.getLargeAvatarPath( slot ), targetPath, 500, 500);
			BitmapUtils.compressAndSave(EImageType.JPEG,
					SdCardManager.getAvatarPath( slot ), targetPath, 200, 200);

			// The new images reuse the old paths, so the cached bitmaps are dropped to avoid
			// showing the previous avatar.
			CacheManager.getInstance().getBitmapCache().removeByUri(SdCardManager.getLargeAvatarPath(slot));
			CacheManager.getInstance().getBitmapCache().removeByUri(SdCardManager.getAvatarPath(slot));
			ServiceClient.getInstance().queryTable("TUserDetail", new TokenUpdateCallback(this));

			NetworkMonitor.getInstance().submit(true,
					257,
					RemoteApi.buildAvatarFileParams(targetPath),
					targetPath,
					"");
		}

	}

}
