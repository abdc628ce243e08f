/*
 * UI-thread runnable that installs a compressed image on the publish screen. It shows the bitmap
 * on a black background, records the aspect ratio, builds the attachment from the new file path
 * and then calls onImageLoaded.
 */
package cn.talnerex.fengwo.Activity.album;

import android.graphics.Bitmap;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.model.SecreatAttach;

class PublishImageReadyRunnable implements Runnable{

    final PublishImageCompressTask compressTask;
    final PublishAct publishAct;
    final Bitmap bitmap;
    final String imagePath;

    PublishImageReadyRunnable(PublishImageCompressTask compressTask, PublishAct publishAct,
                              Bitmap bitmap, String imagePath){
        this.compressTask = compressTask;
        this.publishAct = publishAct;
        this.bitmap = bitmap;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        publishAct.previewImage.setBackgroundResource(DrawableIds.black);
        publishAct.previewImage.setImageBitmap(bitmap);
        // The ratio is width over height as a float, e.g. 1080x1440 gives 0.75. The 1.0f factor
        // avoids integer division.
        publishAct.imageRatio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
        publishAct.attach = new SecreatAttach(imagePath, SecreatAttach.AttachType.IMAGE, 0, 0);
        // Clearing imageUrl makes the submit handler see an empty URL, so it uploads this new
        // attach instead of submitting directly.
        publishAct.imageUrl = null;
        publishAct.onImageLoaded();
    }
}
