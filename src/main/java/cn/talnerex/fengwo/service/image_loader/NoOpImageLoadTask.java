/*
 * Binds a task to imagePath alone; with no URL or id stored, createRequest has nothing to download
 * and returns null.
 */
package cn.talnerex.fengwo.service.image_loader;

import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.service.http.HttpTask;

/**
 * 不发起下载请求的图片加载
 */
public class NoOpImageLoadTask extends ImageLoadTask {

    public NoOpImageLoadTask(String imagePath) {
        super(imagePath);
    }

    @Override
    protected HttpTask createRequest(HttpStatusListener listener) {
        return null;
    }

}
