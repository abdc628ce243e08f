/*
 * Describes one attachment of a goods item: the goods id and theme type it belongs to, its
 * attachment kind, a sort value, the attachment file name and an insert time. The class only
 * stores these values and prints them in toString.
 */
package cn.talnerex.fengwo.model;

import java.io.Serializable;

public class GoodsAttachInfo implements Serializable {
    /**
     * These four constants are public static and not final.
     */
    public static int TYPE_THUMBNAIL_IMAGE = 1; //缩略图
    public static int TYPE_LARGE_IMAGE = 7; //大图
    public static int TYPE_ZIP = 3; //压缩包
    public static int TYPE_PREVIEW = 2; //预览图


    private int goodsId;//商品id
    private int goodsType; //主题类型
    private int attchType;  //商品附件类型:0-所有,1-底版缩略图, 2-预览图,3-列表预览图, 4-Gif效果图, 5-Swf效果图, 6-bundle压缩包,7-底版大图
    private int orderId; //排序值
    private String attachName; //附件名
    private long insertDt;

    public int getGoodsId() {
	return goodsId;
    }

    public void setGoodsId(int goodsId) {
	this.goodsId = goodsId;
    }

    public int getGoodsType() {
	return goodsType;
    }

    public void setGoodsType(int goodsType) {
	this.goodsType = goodsType;
    }

    public int getAttchType() {
	return attchType;
    }

    public void setAttchType(int attchType) {
	this.attchType = attchType;
    }

    /**
     * orderId has a setter but no getter, so in this class only toString reads it.
     */
    public void setOrderId(int orderId) {
	this.orderId = orderId;
    }

    public String getAttachName() {
	return attachName;
    }

    public void setAttachName(String attachName) {
	this.attachName = attachName;
    }

    public long getInsertDt() {
	return insertDt;
    }

    public void setInsertDt(long insertDt) {
	this.insertDt = insertDt;
    }

    @Override
    public String toString() {
	// Prints all six instance fields. The static type constants are not printed.
	return "GoodsAttachInfo [goodsId=" + goodsId + ", goodsType="
		+ goodsType + ", attchType=" + attchType + ", orderId="
		+ orderId + ", attachName=" + attachName + ", insertDt="
		+ insertDt + "]";
    }

}
