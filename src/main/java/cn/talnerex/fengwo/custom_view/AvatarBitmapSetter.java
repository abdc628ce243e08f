/*
 * Runnable that applies a bitmap to an avatar view when run, so the image can be set from a posted
 * task.
 */
package cn.talnerex.fengwo.custom_view;

import android.graphics.Bitmap;

class AvatarBitmapSetter implements Runnable {
    
    final AvatarAnimationView view;
    final Bitmap bitmap;
    
    AvatarBitmapSetter(AvatarAnimationView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        view.setImageBitmap(bitmap);
    }

}
