/*
 * Holds the decode settings a load task reports through getOptions: a Bitmap.Config, RGB_565
 * unless set, and a target size, null until setSize.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.graphics.Bitmap;

public final class ImageLoadConfig {
    private ImageSize2 size;
    private Bitmap.Config bitmapConfig;

    public ImageLoadConfig() {
        this.bitmapConfig = Bitmap.Config.RGB_565;
    }

    public final ImageSize2 getSize() {
        return size;
    }

    public final void setSize(ImageSize2 size) {
        this.size = size;
    }

    public final Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public final void setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }

    @Override
    public String toString() {
        // With a 100x80 size the result is _Config_F:RGB_565_WH:100x80; an unset size prints null.
        return "_Config_F:" + bitmapConfig + "_WH:" + size;
    }
}
