/*
 * Loads a goods image from imageUrl into a local file, by default the path SdCardManager derives
 * from the goods id and type, with goods_bg as the default image. Each constructor sets its fields
 * and then calls setupOptions, and the download request is sized from the view.
 */
package cn.talnerex.fengwo.service.image_loader;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.common.Typed.EImageType;
import cn.talnerex.fengwo.model.GoodsAttachInfo;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.service.http.HttpTask;

/**
 * 下载商品的图片
 */
public class GoodsImageLoadTask extends ImageLoadTask {
    private GoodsAttachInfo goods;
    private String imageUrl;
    /**
     * JPEG unless a constructor receives an explicit type.
     */
    private EImageType imageType = EImageType.JPEG;
    public GoodsImageLoadTask(String imageUrl, GoodsAttachInfo goods) {
        super(SdCardManager.getGoodsPath(goods.getGoodsId(), goods.getGoodsType()));
        this.goods = goods;
        this.imageUrl = imageUrl;
        setupOptions();
    }

    public GoodsImageLoadTask(String imageUrl, GoodsAttachInfo goods, EImageType imageType) {
        super(SdCardManager.getGoodsPath(goods.getGoodsId(), goods.getGoodsType()));
        this.goods = goods;
        this.imageUrl = imageUrl;
        this.imageType = imageType;
        setupOptions();
    }

    /**
     * Lets the caller choose the file path instead of the goods-derived one.
     */
    public GoodsImageLoadTask(String imageUrl, GoodsAttachInfo goods, String imagePath, EImageType imageType) {
        super(imagePath);
        this.goods = goods;
        this.imageUrl = imageUrl;
        this.imageType = imageType;
        setupOptions();
    }


    @Override
    protected HttpTask createRequest(HttpStatusListener listener) {
        // Starts at 0 by 0 and is passed to applyViewSize before its width and height go into the
        // request.
        ImageSize2 size = new ImageSize2();
        applyViewSize(size);
        return RemoteApi.getInstance().downloadGoodsAttach(imageUrl, goods,
                getImagePath(), imageType, size.getWidth(), size.getHeight(), listener);
    }

    private void setupOptions() {
        ImageLoadOptions imageLoadOptions = new ImageLoadOptions();
        imageLoadOptions.setDefaultImageResId(R.drawable.goods_bg);
        setDisplayConfig(imageLoadOptions);
    }

}
