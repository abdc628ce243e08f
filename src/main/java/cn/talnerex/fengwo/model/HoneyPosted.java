/*
 * Holds one post's data: ids, author data, text and media names, validity timing, counters,
 * moderation state, ranking flags and channel information. Apart from clone and toString, every
 * method is a plain getter or setter with no validation. Because all fields are primitives or
 * Strings, a clone shares no mutable state with its source.
 */
package cn.talnerex.fengwo.model;

import java.io.Serializable;

/**
 * Does not override equals or hashCode, so collections compare posts by identity, and a clone
 * never equals its source even though every field matches.
 */
public class HoneyPosted implements Serializable, Cloneable {
    private String threadID;// 帖子ID
    private String invalidDT;// 失效时间
    private int color;// 频道色值
    private String attachName;// 空间
    private int userID;// 用户ID
    private int gender; // 1:男 2:女
    private String locate;// 坐标
    private long commitDT;// 创建时间戳
    /**
     * invalidSeconds, invalidHours, invalidDT and the invalid flag are each set on their own;
     * nothing in this class keeps them consistent with one another.
     */
    private int invalidSeconds;// 失效剩余秒数
    private boolean invalid; // 是否已失效
    private int readNum;// 阅读数,点赞数是assists
    private int noteNum;// 留言数
    private double lengthWidth;// 宽长比例值
    private String userName;// 用户昵称
    private String content;// 内容
    private String imgName;
    private String voiceName;
    private int assists;// 赞同数
    // 排除state状态1、2、4
    // 1：刚发布
    // 2：初审通过
    // 3：复审通过；
    private int state;// 整改的情况下，创建->初审->整改->复审->内审->待发布->上线->待删除->删除
    private long lastUpDt;// 状态变更时间(服务器返回毫秒)
    /**
     * validDeconds is a separate value from invalidSeconds, and no method derives one from the
     * other.
     */
    private int validDeconds;// 有效期持续时间
    private String officialTag;// 官方小编的标签，可能为 小姐姐
    private boolean isRecommend;// 是否被推荐帖
    private String position;// 楼信息(不提供清空不显示)
    private int commentNum;// 评论数
    private boolean isTop;// 是否为置顶帖(置顶优先度始终高于所有帖子的优先度，在转压时，冲顶帖保持置顶状态)
    private int activeNum;// 活跃度
    // 最新回复帖:1天内有回复过的帖子，置顶下
    // 推荐帖:1天内没有任何回复，则优先排在置推荐帖上边
    // 普通帖:1天前有回复的帖子.根据顶置顺序和创建时间排序
    private boolean isNearby;// 是否为附近帖
    private boolean maybeKnown;// 是否为榜首的红色小气球
    private int invalidHours;// 有效小时数
    private int channelId;// 频道ID
    private String channelName;// 频道名
    private String symbol;// 展示标志
    // symbol的值有以下几种：
    // max_hot代表最热
    // gather_like代表最赞
    // vip_recommend代表大红包
    // ad_recommend代表海报
    private int totalPhotoNum;// 图片总数
    private int totalCommendNum;// 推荐总数
    private boolean isCommended;// 是否被暖心值激活
    /**
     * commendNum and totalCommendNum are set separately, and this class keeps no relation between
     * them.
     */
    private int commendNum;// 暖心值
    private boolean canCall;// 是否可以打电话；有发表帖子时的电话号码字段

    /**
     * Object.clone copies every field one by one. All of them are primitives or immutable Strings,
     * so editing the copy never affects the original, and the reverse also holds.
     */
    @Override
    public HoneyPosted clone() {
	HoneyPosted honeyPosted = null;
	try {
	    // Object.clone throws CloneNotSupportedException only for classes that do not implement
	    // Cloneable; this class implements it, so the catch is not reached and the returned copy
	    // is non-null.
	    honeyPosted = (HoneyPosted) super.clone();
	} catch (CloneNotSupportedException e) {

	}
	return honeyPosted;
    }

    /**
     * The getter is named canCall rather than isCanCall, so it does not follow the JavaBeans
     * is/get pattern for a boolean property.
     */
    public boolean canCall() {
	return canCall;
    }

    public void setCanCall(boolean canCall) {
	this.canCall = canCall;
    }

    public boolean isCommended() {
	return isCommended;
    }

    /**
     * The field is named isCommended, while the accessor pair is isCommended and setCommended, so
     * the bean property name is commended; isTop, isRecommend and isNearby follow the same
     * pattern.
     */
    public void setCommended(boolean isCommended) {
	this.isCommended = isCommended;
    }

    public int getChannelId() {
	return channelId;
    }

    public void setChannelId(int channelId) {
	this.channelId = channelId;
    }

    public String getChannelName() {
	return channelName;
    }

    public void setChannelName(String channelName) {
	this.channelName = channelName;
    }

    public boolean isInvalid() {
	return invalid;
    }

    public void setInvalid(boolean invalid) {
	this.invalid = invalid;
    }

    /**
     * Declared final, so subclasses cannot override color access; this accessor pair is the only
     * final one in the class.
     */
    public final int getColor() {
	return color;
    }

    public final void setColor(int color) {
	this.color = color;
    }

    public String getThreadID() {
	return threadID;
    }

    public void setThreadID(String threadID) {
	this.threadID = threadID;
    }

    public String getInvalidDT() {
	return invalidDT;
    }

    public void setInvalidDT(String invalidDT) {
	// Stored as a String as given; no parsing or check against invalidSeconds happens here.
	this.invalidDT = invalidDT;
    }

    public String getAttachName() {
	return attachName;
    }

    public void setAttachName(String attachName) {
	this.attachName = attachName;
    }

    public int getUserID() {
	return userID;
    }

    public void setUserID(int userID) {
	this.userID = userID;
    }

    public int getGender() {
	return gender;
    }

    public void setGender(int gender) {
	this.gender = gender;
    }

    public String getLocate() {
	return locate;
    }

    public void setLocate(String locate) {
	this.locate = locate;
    }

    public long getCommitDT() {
	return commitDT;
    }

    public void setCommitDT(long commitDT) {
	// commitDT is a long timestamp whose unit is not fixed by this class, while lastUpDt is
	// described as milliseconds.
	this.commitDT = commitDT;
    }

    public int getInvalidSeconds() {
	return invalidSeconds;
    }

    public void setInvalidSeconds(int invalidSeconds) {
	this.invalidSeconds = invalidSeconds;
    }

    public int getReadNum() {
	return readNum;
    }

    public void setReadNum(int readNum) {
	this.readNum = readNum;
    }

    public int getNoteNum() {
	return noteNum;
    }

    public void setNoteNum(int noteNum) {
	this.noteNum = noteNum;
    }

    public double getLengthWidth() {
	return lengthWidth;
    }

    public void setLengthWidth(double lengthWidth) {
	this.lengthWidth = lengthWidth;
    }

    public String getUserName() {
	return userName;
    }

    public void setUserName(String userName) {
	this.userName = userName;
    }

    public String getContent() {
	return content;
    }

    public void setContent(String content) {
	this.content = content;
    }

    public String getImgName() {
	return imgName;
    }

    public void setImgName(String imgName) {
	this.imgName = imgName;
    }

    public String getVoiceName() {
	return voiceName;
    }

    public void setVoiceName(String voiceName) {
	this.voiceName = voiceName;
    }

    public int getAssists() {
	return assists;
    }

    public void setAssists(int assists) {
	this.assists = assists;
    }

    public int getState() {
	return state;
    }

    public void setState(int state) {
	// Accepts any int; there is no check against the state sequence described at the field.
	this.state = state;
    }

    public long getLastUpDt() {
	return lastUpDt;
    }

    public void setLastUpDt(long lastUpDt) {
	this.lastUpDt = lastUpDt;
    }

    public int getValidDeconds() {
	return validDeconds;
    }

    public void setValidDeconds(int validDeconds) {
	this.validDeconds = validDeconds;
    }

    public String getOfficialTag() {
	return officialTag;
    }

    public void setOfficialTag(String officialTag) {
	this.officialTag = officialTag;
    }

    public int getActiveNum() {
	return activeNum;
    }

    public void setActiveNum(int activeNum) {
	this.activeNum = activeNum;
    }

    public boolean isTop() {
	return isTop;
    }

    public void setTop(boolean isTop) {
	this.isTop = isTop;
    }

    public int getCommentNum() {
	return commentNum;
    }

    public void setCommentNum(int commentNum) {
	this.commentNum = commentNum;
    }

    public String getPosition() {
	return position;
    }

    public void setPosition(String position) {
	this.position = position;
    }

    public boolean isRecommend() {
	return isRecommend;
    }

    public void setRecommend(boolean isRecommend) {
	this.isRecommend = isRecommend;
    }

    public boolean isNearby() {
	return isNearby;
    }

    public void setNearby(boolean isNearby) {
	this.isNearby = isNearby;
    }

    public boolean isMaybeKnown() {
	return maybeKnown;
    }

    public void setMaybeKnown(boolean maybeKnown) {
	this.maybeKnown = maybeKnown;
    }

    public int getInvalidHours() {
	return invalidHours;
    }

    public void setInvalidHours(int invalidHours) {
	this.invalidHours = invalidHours;
    }

    public String getSymbol() {
	return symbol;
    }

    public void setSymbol(String symbol) {
	// Any string is accepted, including values outside those listed at the field, and null.
	this.symbol = symbol;
    }

    public int getTotalPhotoNum() {
	return totalPhotoNum;
    }

    public void setTotalPhotoNum(int totalPhotoNum) {
	this.totalPhotoNum = totalPhotoNum;
    }

    public int getTotalCommendNum() {
	return totalCommendNum;
    }

    public void setTotalCommendNum(int totalCommendNum) {
	this.totalCommendNum = totalCommendNum;
    }

    public int getCommendNum() {
	return commendNum;
    }

    public void setCommendNum(int commendNum) {
	this.commendNum = commendNum;
    }

    @Override
    public String toString() {
	// Includes every instance field; color and invalid come last, not in declaration order.
	return "HoneyPosted [threadID=" + threadID + ", invalidDT=" + invalidDT
		+ ", attachName=" + attachName + ", userID=" + userID
		+ ", gender=" + gender + ", locate=" + locate + ", commitDT="
		+ commitDT + ", invalidSeconds=" + invalidSeconds
		+ ", readNum=" + readNum + ", noteNum=" + noteNum
		+ ", lengthWidth=" + lengthWidth + ", userName=" + userName
		+ ", content=" + content + ", imgName=" + imgName
		+ ", voiceName=" + voiceName + ", assists=" + assists
		+ ", state=" + state + ", lastUpDt=" + lastUpDt
		+ ", validDeconds=" + validDeconds + ", officialTag="
		+ officialTag + ", isRecommend=" + isRecommend + ", position="
		+ position + ", commentNum=" + commentNum + ", isTop=" + isTop
		+ ", activeNum=" + activeNum + ", isNearby=" + isNearby
		+ ", maybeKnown=" + maybeKnown + ", invalidHours="
		+ invalidHours + ", channelId=" + channelId + ", channelName="
		+ channelName + ", symbol=" + symbol + ", totalPhotoNum="
		+ totalPhotoNum + ", totalCommendNum=" + totalCommendNum
		+ ", isCommended=" + isCommended + ", commendNum=" + commendNum
		+ ", color=" + color + ", invalid=" + invalid + "]";
    }
}
