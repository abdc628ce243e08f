/*
 * Downloads an image from a fixed URL to the given file path, with caching on unless the
 * three-argument constructor turns it off.
 */
package cn.talnerex.fengwo.service.image_loader;

import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.service.http.HttpTask;

public class UrlImageLoadTask extends ImageLoadTask {
    private final String url;

    public UrlImageLoadTask(String url, String imagePath) {
        this(url, imagePath, true);
    }

    public UrlImageLoadTask(String url, String imagePath, boolean cacheEnabled) {
        super(imagePath);
        this.url = url;
        // Checked after super, so ImageLoadTask has already received imagePath when a null url
        // throws.
        if (url == null) {
            throw new IllegalArgumentException("Image url can't be null.");
        }
        setCacheEnabled(cacheEnabled);
    }

    @Override
    protected HttpTask createRequest(HttpStatusListener listener) {
        return RemoteApi.newFileDownloadRequest("", url, getImagePath(), listener);
    }

}
