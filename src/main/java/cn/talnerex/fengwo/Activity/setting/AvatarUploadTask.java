/*
 * Runnable that replaces the avatar in one photo slot with a picked image file. It deletes the
 * slot's old avatar and moves the file into the upload directory. It then writes a 500x500 and a
 * 200x200 JPEG copy, evicts both cached bitmaps, raises the stored token and submits an upload
 * request.
 */
package cn.talnerex.fengwo.Activity.setting;

import java.io.File;

import cn.talnerex.fengwo.common.Typed.EImageType;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.SdCardManager.UserDir;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.operation.NetworkMonitor;
import cn.talnerex.fengwo.utils.BitmapUtils;

/**
 * Avatar upload runnable
 */
class AvatarUploadTask implements Runnable {

    /**
     * Package-visible so TokenUpdateCallback can reach the activity's user detail.
     */
    final PersonalProfileAct activity;
    private final int photoIndex;
    private final String filePath;

    AvatarUploadTask(PersonalProfileAct activity, int photoIndex, String filePath) {
        this.activity = activity;
        this.photoIndex = photoIndex;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // The old avatar is deleted before the move is tried, so it is gone even if the move
        // fails.
        SdCardManager.deleteAvatar(photoIndex);

        File file = new File(filePath);
        // System.nanoTime() gives each moved file its own name in the upload directory.
        String avatarPath = SdCardManager.getUserDirPath(UserDir.UPLOAD) + System.nanoTime();
        // renameTo returns false on failure, and then no copies, cache eviction, token update or
        // upload happen.
        if (file.renameTo(new File(avatarPath))) {
            // Avatar compression and caching
            BitmapUtils.compressAndSave(EImageType.JPEG, SdCardManager.getLargeAvatarPath(photoIndex), avatarPath, 500, 500);
            BitmapUtils.compressAndSave(EImageType.JPEG, SdCardManager.getAvatarPath(photoIndex), avatarPath, 200, 200);
            // Cache entries are dropped after the new files are written, so later loads of these
            // paths read the fresh images instead of stale bitmaps.
            CacheManager.getInstance().getBitmapCache().removeByUri(SdCardManager.getLargeAvatarPath(photoIndex));
            CacheManager.getInstance().getBitmapCache().removeByUri(SdCardManager.getAvatarPath(photoIndex));

            // Avatar changed, token value +1
            ServiceClient.getInstance().queryTable("TUserDetail", new TokenUpdateCallback(this));
            // Request modify
            NetworkMonitor.getInstance().submit(true,
                                257,
                                RemoteApi.buildAvatarFileParams(avatarPath), avatarPath, "");
        }
    }
}
