/*
 * Loads a chosen image for the private talk publish screen, checking its size first and handing
 * the result back on the UI thread.
 */
package cn.talnerex.fengwo.Activity.find;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.utils.BitmapUtils;

class LoadBitmapTask extends WeakActivityTask<PublishPrivateTalkAct> {
    final String path;
    final PublishPrivateTalkAct owner;

    LoadBitmapTask(PublishPrivateTalkAct owner, PublishPrivateTalkAct target, String path) {
        super(target);
        this.owner = owner;
        this.path = path;
    }

    public void run() {
        // Does nothing when get() returns no activity.
        PublishPrivateTalkAct publishAct = this.get();
        if(publishAct != null) {
            // Read only the image size first
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.path, opts);
            // Both sides must be at least 200 px; a smaller image, or one whose bounds cannot be
            // read, leads to SaveFailedNotifier instead.
            if(opts.outWidth >= 200 && opts.outHeight >= 200) {
                String p = this.path;
                Bitmap bmp = BitmapUtils.decodeFileRgb565(p);
                if(bmp != null) {
                    publishAct.runOnUiThread(new ImageReadyUpdater(this, publishAct, bmp, p));
                }

                // AttachResetTask is queued even when decoding fails, and after ImageReadyUpdater,
                // so the UI thread runs them in that order.
                publishAct.runOnUiThread(new AttachResetTask(this, publishAct));
            }
            else {
                publishAct.runOnUiThread(new SaveFailedNotifier(this, publishAct));
            }
        }
    }
}
