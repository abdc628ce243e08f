package cn.talnerex.fengwo.service.image_loader;

import android.graphics.drawable.Drawable;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

/**
 * 图片显示方式策略
 */
public interface ImageDisplayer {

    /**
     * 显示图片
     *
     * @param imageView 图片视图
     * @param drawable  要显示的图片
     */
    void display(SimpleAsyncImageView imageView, Drawable drawable);

}
