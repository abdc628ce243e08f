/*
 * Background task that checks a picked image's dimensions, compresses it into a new temporary JPEG
 * and hands the decoded result to the publish screen through runnables posted to the UI thread. It
 * reads the screen from get() and stops at once if that returns null.
 */
package cn.talnerex.fengwo.Activity.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.common.Typed;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.utils.BitmapUtils;

/**
 * 压缩图片的后台任务
 */
class PublishImageCompressTask extends WeakActivityTask<PublishAct> {

    final PublishAct publishAct;
    final String imagePath;

    PublishImageCompressTask(PublishAct publishAct, PublishAct weakRef, String imagePath) {
        super(weakRef);
        this.publishAct = publishAct;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        PublishAct activity = get();
        if (activity == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the size
        // check stays cheap even for large photos.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // The image is rejected if either side is under 200 px, e.g. 1200x150 fails on its height
        // alone.
        if (options.outWidth < 200 ||
                options.outHeight < 200) { //图片过小
            activity.runOnUiThread(new PublishImageTooSmallRunnable(this, activity));
            return;
        }
        // A nanoTime suffix under the temp directory gives each compression its own file name.
        String newImage = SdCardManager.TEMP_DIR + System.nanoTime();
        //压缩
        boolean saveSuccess = BitmapUtils.compressImageToSize(Typed.EImageType.JPEG, newImage, imagePath, 737280);
        if (saveSuccess) {
            Bitmap bm = BitmapUtils.decodeFileRgb565(newImage);
            // A null decode posts no ready runnable, so the preview stays unchanged.
            if (bm != null) {
                activity.runOnUiThread(new PublishImageReadyRunnable(this, activity, bm, newImage));
            }
        }
        activity.runOnUiThread(new PublishImageFailedRunnable(this, activity));
    }
}
