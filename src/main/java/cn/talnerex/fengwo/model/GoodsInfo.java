/*
 * Describes one theme goods item with its ids, display texts, size, price, opening time, and
 * attachments grouped in a map keyed by Integer. The name and description getters return an empty
 * string for blank values. toString writes out every field and each map entry.
 */
package cn.talnerex.fengwo.model;

import cn.talnerex.fengwo.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsInfo implements Serializable {
    private int goodsId; //主题商品Id
    private int goodsType; //主题类型
    private int faceType; //底版类型:0-短期底版  1-代表男片,2-代表女片,3-普通底版,4-男性浏览主题,5-通用的默认主题
    private int lifeDays; //生命周期:30-30天, 60-60
    private int assessStar; //红豆评级
    private int attachNum; //Rule-附件Id个数,带有.S等类似的后缀
    private int goodsState; //商品状态:0-未上架,1-上架,2-暂停
    private int limitUid; //限制Uid使用,0-普通商品,不为0-限制该UID才能使用
    private int orderId; //排序权值
    private String goodsName; //主题商品短名
    private String goodsDesc; //商品说明
    private String assessDesc; //商品评价说明
    private float goodsSize  =0; //商品大小 单位为Kb
    private float goodsPrice =0; //商品零售价
    private long openDt; //开放时间
    private HashMap<Integer, ArrayList<GoodsAttachInfo>> attachs;// 附件

    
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

    public int getFaceType() {
	return faceType;
    }

    public void setFaceType(int faceType) {
	this.faceType = faceType;
    }

    /**
     * This setter, the five after it, and setAssessDesc and setGoodsSize have no matching getter
     * here, so toString is the only place in this class that reads those values.
     */
    public void setLifeDays(int lifeDays) {
	this.lifeDays = lifeDays;
    }

    public void setAssessStar(int assessStar) {
	this.assessStar = assessStar;
    }

    public void setAttachNum(int attachNum) {
	this.attachNum = attachNum;
    }

    public void setGoodsState(int goodsState) {
	this.goodsState = goodsState;
    }

    public void setLimitUid(int limitUid) {
	this.limitUid = limitUid;
    }

    public void setOrderId(int orderId) {
	this.orderId = orderId;
    }

    public String getGoodsName() {
	// When StringUtils.isBlank reports goodsName as blank, returns an empty string instead of the
	// stored value; otherwise it returns goodsName unchanged.
	return StringUtils.isBlank(goodsName)?"":goodsName;
    }

    public void setGoodsName(String goodsName) {
	this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
	// Substitutes an empty string for a blank value in the same way as getGoodsName.
	return StringUtils.isBlank(goodsDesc)?"":goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
	this.goodsDesc = goodsDesc;
    }

    public void setAssessDesc(String assessDesc) {
	this.assessDesc = assessDesc;
    }

    public void setGoodsSize(float goodsSize) {
	this.goodsSize = goodsSize;
    }

    public float getGoodsPrice() {
	return goodsPrice;
    }

    public void setGoodsPrice(float goodsPrice) {
	this.goodsPrice = goodsPrice;
    }

    public long getOpenDt() {
	return openDt;
    }

    public void setOpenDt(long openDt) {
	this.openDt = openDt;
    }
    public HashMap<Integer, ArrayList<GoodsAttachInfo>> getAttachs() {
        return attachs;
    }

    public void setAttachs(
	    HashMap<Integer, ArrayList<GoodsAttachInfo>> attachs) {
        // Stores the caller's map reference without copying, so later changes to that map are
        // visible through getAttachs and toString.
        this.attachs = attachs;
    }

    @Override
    public String toString() {
	// Builds the text by string concatenation; each attachment entry is written as " { key ---
	// list } ", where the list prints through ArrayList.toString and therefore through each
	// element's GoodsAttachInfo.toString.
	String s = "GoodsInfo [goodsId="
		+ goodsId + ", goodsType=" + goodsType + ", faceType="
		+ faceType + ", lifeDays=" + lifeDays + ", assessStar="
		+ assessStar + ", attachNum=" + attachNum + ", goodsState="
		+ goodsState + ", limitUid=" + limitUid + ", orderId="
		+ orderId + ", goodsName=" + goodsName + ", goodsDesc="
		+ goodsDesc + ", assessDesc=" + assessDesc + ", goodsSize="
		+ goodsSize + ", goodsPrice=" + goodsPrice + ", openDt="
		+ openDt + ", attachs=[";
	// A null map prints as an empty "attachs=[]".
	if (this.attachs != null) {
	    // HashMap iteration order is unspecified, so the entries may appear in any key order.
	    for (Map.Entry<Integer, ArrayList<GoodsAttachInfo>> entry : this.attachs
		    .entrySet()) {
		s += " { ";
		s += entry.getKey();
		s += " --- ";
		s += entry.getValue();
		s += " } ";
	    }
	}
	s += "]";
	return s;
    }
}
