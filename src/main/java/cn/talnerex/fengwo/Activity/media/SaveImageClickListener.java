/*
 * Saves the currently shown picture when a menu entry is chosen. It copies the picture's local
 * file into the user's image-save directory under a timestamped name, registers the copy with the
 * gallery, and reports the outcome through the activity.
 */
package cn.talnerex.fengwo.Activity.media;

import android.content.DialogInterface;
import android.text.format.Time;
import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.utils.FileUtils;

import java.io.File;

class SaveImageClickListener implements DialogInterface.OnClickListener {

    final LongClickSaveListener listener;
    final MRL.Image image;
    final View parent;

    SaveImageClickListener (LongClickSaveListener listener, MRL.Image image, View parent) {
        this.listener = listener;
        this.image = image;
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index i is not read, so every menu entry runs this save.
        File srcFile = new File (image.getFilePath());
        File storeRoot = new File (SdCardManager.getUserDirPath(SdCardManager.UserDir.IMAGE_SAVE));
        Time time = new Time();
        time.set(System.currentTimeMillis());
        // The name is "fm_", then the compact timestamp from Time.format2445 down to the second,
        // then ".jpg". A clash within the same second replaces the older file.
        File saveToFile = new File (storeRoot, "fm_"+time.format2445()+".jpg");
        if (saveToFile.exists() && saveToFile.isFile()) {
            saveToFile.delete();
        }
        if (!storeRoot.exists() || !storeRoot.isDirectory()) {
            storeRoot.mkdirs ();
        }

        boolean saved = false;
        // A missing source file leaves saved false, so the gallery step is skipped and the failure
        // message is shown.
        if (srcFile.exists() && srcFile.isFile()) {
            saved = FileUtils.copyFile(srcFile, saveToFile);
        }
        if (saved) {
            MediaUtils.saveToGallery(parent.getContext(), saveToFile.getPath(), saveToFile.getName());
        }
        // Both outcomes go through sendErrorMessage; the success text includes the saved path.
        listener.adapter.activity.sendErrorMessage(saved
                ? parent.getResources().getString(StringResourceIds.tu_xiang_yi_bao_cun_d, saveToFile.getPath())
                : parent.getResources().getString(StringResourceIds.bao_cun_shi_bai));
    }
}
