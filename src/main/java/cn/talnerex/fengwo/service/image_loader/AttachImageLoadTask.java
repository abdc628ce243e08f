/*
 * Loads a channel attachment image, stored at the path SdCardManager derives from the attachment
 * id and type, and downloads it as a PNG through createRequest.
 */
package cn.talnerex.fengwo.service.image_loader;

import cn.talnerex.fengwo.common.Typed.EAttachType;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.service.http.HttpTask;

/**
 * 下载channel头像等图片加载
 */
public class AttachImageLoadTask extends ImageLoadTask {

    private String attachId;

    private EAttachType attachType;

    public AttachImageLoadTask(String attachId, EAttachType attachType) {
        // Uses -1 as the default image resource id when the caller gives none.
        this(attachId, attachType, -1);
    }

    public AttachImageLoadTask(String attachId, EAttachType attachType, int defaultImageResId) {
        super(SdCardManager.getChannelFilePath(attachId, attachType));
        this.attachId = attachId;
        this.attachType = attachType;
        ImageLoadOptions imageLoadOptions = new ImageLoadOptions();
        imageLoadOptions.setDefaultImageResId(defaultImageResId);
        setDisplayConfig(imageLoadOptions);
    }

    @Override
    protected HttpTask createRequest(HttpStatusListener listener) {
        // Both size arguments are 0 and the request name is fixed, so every attachment request
        // carries the same name.
        return RemoteApi.newPngDownloadRequest("ChannelIconLoadTask",
                getImagePath(), attachType, attachId, 0, 0, listener);
    }

}
