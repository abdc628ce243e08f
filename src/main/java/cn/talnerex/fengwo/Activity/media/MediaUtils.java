/*
 * Static helpers for pictures: they copy a saved file into the system gallery, launch the in-app
 * crop screen with its options, and resolve a content Uri to a file path. The crop launcher also
 * uses up a one-time user setting, so its hint appears only on the first crop.
 */
package cn.talnerex.fengwo.Activity.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.talnerex.fengwo.Activity.media.crop.CropActivity;
import cn.talnerex.fengwo.service.SettingsManager;

import com.tinkling.support.provider.ContentContractCompat;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Helpers for saving and cropping pictures.
 */
public final class MediaUtils {

    public static void saveToGallery (Context context, String imagePath, String name) {
        // If insertImage throws FileNotFoundException, the media-scan broadcast is skipped and the
        // method returns without error.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, name, null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ imagePath)));
        } catch (FileNotFoundException e) {
        }

    }


    public static void startCrop (Activity act, int reqCode, String srcImgFile, String outputImgFile, int outputX, int outputY, boolean ovalCrop) {
        final Intent intent = new Intent(act, CropActivity.class);
        // The flag defaults to true and is written back as false on first use, so only the first
        // call passes show_hint as true.
        boolean guidCrop = SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_GUIDE_CROP", true);
        if (guidCrop) {
            SettingsManager.getInstance().getUserStore().put("SDKEY_GUIDE_CROP", Boolean.valueOf(false));
        }

        intent.putExtra("show_hint", guidCrop);
        intent.putExtra("image_path", srcImgFile);
        intent.putExtra("output_x", outputX);
        intent.putExtra("output_y", outputY);
        intent.putExtra("oval_crop_window", ovalCrop);
        // When the output path is null or empty, the intent carries no data Uri.
        if (!TextUtils.isEmpty(outputImgFile)) {
            intent.setData(Uri.fromFile(new File(outputImgFile)));
        }
        act.startActivityForResult (intent, reqCode);
    }

    public static String getImagePath (Context context, Uri uri) {
        return uri == null ? null : ContentContractCompat.getPath(context, uri);
    }






}
