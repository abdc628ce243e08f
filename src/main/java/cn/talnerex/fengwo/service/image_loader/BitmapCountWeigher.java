/*
 * Gives every entry a weight of 1, so a cache's capacity limits how many bitmaps it holds, not
 * their byte size.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.graphics.Bitmap;

import cn.talnerex.fengwo.service.cache.Weigher;

final class BitmapCountWeigher implements Weigher<Integer, Bitmap> {

    @Override
    public int weigh(Integer key, Bitmap bitmap) {
        return 1;
    }

}
