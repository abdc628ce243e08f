/*
 * Loads a post's full image or blurred thumbnail, choosing file path, attach type and decode size
 * by the blur flag. Screen size, blur size and the default displayer are static and created on
 * first use, so all tasks share them. Only blurred images use the cache.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.util.DisplayMetrics;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.common.Typed.EAttachType;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.service.http.HttpTask;

public class PostImageLoadTask extends ImageLoadTask {

    protected static ImageDisplayer defaultDisplayer;

    protected static ImageSize2 screenSize;
    protected static ImageSize2 blurSize;

    final String threadId;
    final String imgName;
    final long commitTime;
    final boolean blur;

    public PostImageLoadTask(HoneyPosted post, boolean blur) {
        this(post, blur, true);
    }

    public PostImageLoadTask(HoneyPosted post, boolean blur, boolean withDisplayer) {
        super(SdCardManager.getPostImagePath(post, blur));
        this.threadId = post.getThreadID();
        this.imgName = post.getImgName();
        this.commitTime = post.getCommitDT();
        this.blur = blur;
        if (withDisplayer) {
            ImageLoadOptions options = new ImageLoadOptions();
            // Created on first need and then shared by every PostImageLoadTask.
            if (defaultDisplayer == null) defaultDisplayer = new DefaultInstantDisplayer();
            options.setDisplayer(defaultDisplayer);
            setDisplayConfig(options);
        }
        // Full images run with caching disabled, and loadFromCache then returns false without
        // consulting the cache.
        setCacheEnabled(blur);
    }

    @Override
    protected boolean loadFromCache(SimpleAsyncImageView image) {
        return isCacheEnabled() ? super.loadFromCache(image) : false;
    }

    @Override
    protected ImageLoadConfig getOptions() {
        // Computed from the display metrics on the first call and kept afterwards. For a 1080-wide
        // screen, blurSize is 540 by (int)(540 * 1.35) = 729.
        if (blurSize == null || screenSize == null) {
            DisplayMetrics dm = PNApplication.getAppContext().getResources().getDisplayMetrics();
            screenSize = new ImageSize2(dm.widthPixels, dm.heightPixels);
            blurSize = new ImageSize2(dm.widthPixels / 2, (int) ((dm.widthPixels / 2) * 1.35f));
        }
        // A new config per call, so its decode format stays the RGB_565 default.
        ImageLoadConfig config = new ImageLoadConfig();
        config.setSize(blur ? blurSize : screenSize);
        return config;
    }

    @Override
    protected HttpTask createRequest(HttpStatusListener listener) {
        // The request name is empty and both size arguments are 0.
        return RemoteApi.newAttachDownloadRequest("", getImagePath(), threadId, imgName,
                blur ? EAttachType.IMAGE_BLUR_THUMB : EAttachType.IMAGE, commitTime, 0, 0, listener);
    }
}
