/*
 * Describes one channel entry with its IDs, a display name, an icon name and a tip. Equality and
 * hashing use only channelId and groupId, so two entries that differ only in name, icon, order or
 * tip count as the same key in hash-based collections.
 */
package cn.talnerex.fengwo.model;

import java.io.Serializable;

/**
 * 合集、版块、频道
 */
public class FindChannel implements Serializable {
    private int channelId; // 频道ID
    private int groupId; // 类型：合集、版块、频道
    private int orderId; // 排序ID
    private String channelName; // 频道名
    private String iconName; // 图标名
    private String tip;

    public FindChannel() {
	super();
    }

    public FindChannel(int channelId, int groupId, int orderId,
	    String channelName, String iconName, String tip) {
	super();
	this.channelId = channelId;
	this.groupId = groupId;
	this.orderId = orderId;
	this.channelName = channelName;
	this.iconName = iconName;
	this.tip = tip;
    }

    public String getIconName() {
	return iconName;
    }

    public void setIconName(String iconName) {
	this.iconName = iconName;
    }

    public String getChannelName() {
	return channelName;
    }

    public void setChannelName(String channelName) {
	this.channelName = channelName;
    }

    public int getChannelId() {
	return channelId;
    }

    public void setChannelId(int channelId) {
	this.channelId = channelId;
    }

    public String getTip() {
	return tip;
    }

    public void setTip(String tip) {
	this.tip = tip;
    }

    public int getGroupId() {
	return groupId;
    }

    public void setGroupId(int groupId) {
	this.groupId = groupId;
    }

    /**
     * orderId can be set, but in this class only toString reads it.
     */
    public void setOrderId(int orderId) {

	this.orderId = orderId;
    }

    @Override
    public int hashCode() {
	// Hashes channelId and groupId, the fields that equals compares.
	final int prime = 31;
	int result = 1;
	// For example, channelId 5 and groupId 2 give 31*1+5=36, then 31*36+2=1118; large ids overflow
	// int and wrap, and the result stays consistent with equals.
	result = prime * result + channelId;
	result = prime * result + groupId;
	return result;
    }

    @Override
    public boolean equals(Object obj) {
	if (this == obj)
	    return true;
	if (obj == null)
	    return false;
	// Comparing getClass rather than using instanceof means an instance of a subclass never equals
	// a plain FindChannel, even with the same ids.
	if (getClass() != obj.getClass())
	    return false;
	FindChannel other = (FindChannel) obj;
	if (channelId != other.channelId)
	    return false;
	if (groupId != other.groupId)
	    return false;
	return true;
    }

    @Override
    public String toString() {
	return "FindChannel [channelName=" + channelName + ", channelId="
		+ channelId + ", tip=" + tip + ", groupId=" + groupId
		+ ", orderId=" + orderId + ", iconName=" + iconName + "]";
    }

}
