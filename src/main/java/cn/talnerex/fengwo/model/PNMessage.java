/*
 * Carries one message record: ids, type codes, timestamps, text, and paths and URLs of attached
 * files. Most members plainly get and set. initMessageInfos sets smsType and, for tag 1, derives
 * groupId from intId, so intId must be set first. needShowDate is kept as an int behind boolean
 * views that treat only 1 as true. getTipContent turns the type codes into preview text through
 * string resources of the app context.
 */
package cn.talnerex.fengwo.model;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.PNApplication;

import java.io.Serializable;

/**
 * 聊天信息
 */
public class PNMessage implements Serializable,Cloneable{

	private int seqId;
	/**
	 * Media code; getTipContent maps 1, 2, 4, 6, 7, 9, 10 and 11 to preview strings and reads this
	 * only when shortMessageType matches none of its codes.
	 */
	private int mediaType;				
	/**
	 * Checked before mediaType in getTipContent, which acts on 2, 102, 1000 and 1001.
	 */
	private int shortMessageType;		
	private long smsId;					
	private long timeStamp;				
	private long friendState;
	private String content;
	private String senderName;
	private String groupId;
    private String voiceFilePath;
    private String voiceFileUrl;
    private String assist;
    /**
     * Numeric id that initMessageInfos turns into groupId when its tag is 1.
     */
    private int intId;
    private int time;
    private String stringId;
    /**
     * Stored as an int so both setters can write it; needShowDate() treats only the exact value 1
     * as true.
     */
    private int needShowDate;
    private int apType;

	/**
	 * Set by initMessageInfos or setSmsType; only the former also fills groupId.
	 */
	private short smsType;
	private short state;
	private short direction;
	private short readState;
	private String smallFilePath;
	private String smallFileUrl;
	private String largeFileUrl;
	private String largeFilePath;

    private String title;
    private String smsJson;

    /**
     * Leaves every field at its default, so strings stay null and numbers 0 until set.
     */
    public PNMessage() {

    }

    /**
     * Records tag as smsType. For tag 1, groupId becomes the decimal text of intId, e.g. intId 42
     * gives "42", so setIntId must run first. Other tags leave groupId untouched.
     */
    public void initMessageInfos(short tag){
        smsType = tag;

        switch (tag) {
            case 1:
                groupId = String.valueOf(intId);
                break;
        }
    }

    public int getApType() {
        return apType;
    }

    public void setApType(int apType) {
        this.apType = apType;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getVoiceFileUrl() {
        return voiceFileUrl;
    }

    public void setVoiceFileUrl(String voiceFileUrl) {
        this.voiceFileUrl = voiceFileUrl;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    public void setVoiceFilePath(String voiceFilePath) {
        this.voiceFilePath = voiceFilePath;
    }

    public String getAssist() {
        return assist;
    }

    public void setAssist(String assist) {
        this.assist = assist;
    }

    /**
     * Overwrites any groupId derived by initMessageInfos; a later initMessageInfos(1) overwrites
     * this value in turn.
     */
    public void setGroupId(String groupId) {

        this.groupId = groupId;
    }

    public int getIntId() {
        return intId;
    }

    /**
     * Updates intId alone; groupId is not recomputed until initMessageInfos(1) runs again.
     */
    public void setIntId(int id) {
        this.intId = id;
    }

    public String getStringId() {
        return stringId;
    }

    public void setStringId(String id) {
        this.stringId = id;
    }

    public short getSmsType() {
        return smsType;
    }
    /**
     * Changes smsType alone, without the groupId step that initMessageInfos performs.
     */
    public void setSmsType(short sms_type) {
        smsType = sms_type;
    }

    public int getSeqId() {
        return seqId;
    }
    public void setSeqId(int seq_id) {
        this.seqId = seq_id;
    }

    public int getMediaType() {
        return mediaType;
    }
    public void setMediaType(int media_type) {
        this.mediaType = media_type;
    }

    public int getShortMessageType() {
        return shortMessageType;
    }
    public void setShortMessageType(int type) {
        shortMessageType = type;
    }

    public long getSmsId() {
        return smsId;
    }
    public void setSmsId(long id) {
        this.smsId = id;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
    public void setTimeStamp(long s_dt) {
        timeStamp = s_dt;
    }

    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderName() {
        return senderName;
    }
    public void setSenderName(String sender_name) {
        this.senderName = sender_name;
    }

    public long getFriendState() {
        return friendState;
    }
    public void setFriendState(long state) {
        this.friendState = state;
    }

    public String getGroupId() {
        return groupId;
    }
    public String getSmallFileUrl() {
        return smallFileUrl;
    }
    public void setSmallFileUrl(String url) {
        this.smallFileUrl = url;
    }

    public String getSmallFilePath() {
        return smallFilePath;
    }
    public void setSmallFilePath(String path) {
        this.smallFilePath = path;
    }

    public String getLargeFileUrl() {
        return largeFileUrl;
    }
    public void setLargeFileUrl(String url) {
        this.largeFileUrl = url;
    }

    public String getLargeFilePath() {
        return largeFilePath;
    }
    public void setLargeFilePath(String path) {
        this.largeFilePath = path;
    }

    public short getState() {
        return state;
    }
    public void setState(short state) {
        this.state = state;
    }

    public short getDirection() {
        return direction;
    }
    public void setDirection(short direction) {
        this.direction = direction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public short getReadState() {
        return readState;
    }

    public void setReadState(short readState) {
        this.readState = readState;
    }

    public String getSmsJson() {
        return smsJson;
    }

    public void setSmsJson(String smsJson) {
        this.smsJson = smsJson;
    }

    public int getNeedShowDate() {
        return needShowDate;
    }

    public void setNeedShowDate(int needShowDate) {
        this.needShowDate = needShowDate;
    }

    /**
     * Maps true to 1 and false to 0.
     */
    public void setNeedShowDate(boolean needShowDate) {
        this.needShowDate = needShowDate?1:0;
    }
    /**
     * True only when the stored value is exactly 1, so a 2 written through the int setter reads as
     * false.
     */
    public boolean needShowDate() {
        return this.needShowDate==1;
    }


    /**
     * Object.clone copies each field as is, so strings and other references are shared with the
     * original. On CloneNotSupportedException the trace is printed and null is returned.
     */
    @Override
    public PNMessage clone(){
        PNMessage clone = null;
        try{
            clone = (PNMessage)super.clone();
        }catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * Lists every field except apType.
     */
    @Override
    public String toString() {
        return "PNMessage [seqId=" + seqId + ", mediaType=" + mediaType + ", shortMessageType=" + shortMessageType
                + ", smsId=" + smsId + ", timeStamp=" + timeStamp + ", friendState=" + friendState
                + ", content=" + content + ", senderName=" + senderName + ", groupId=" + groupId
                + ", smsType=" + smsType + ", state=" + state + ", direction=" + direction
                + ", readState=" + readState + ", smallFileUrl=" + smallFileUrl + ", smallFilePath=" + smallFilePath
                + ", largeFileUrl=" + largeFileUrl + ", largeFilePath=" + largeFilePath
                + ", voiceFileUrl=" + voiceFileUrl + ", voiceFilePath=" + voiceFilePath + ", assist=" + assist
                + ", intId=" + intId + ", time=" + time + ", stringId=" + stringId + ", title=" + title
                + ", smsJson=" + smsJson + ", needShowDate=" + needShowDate + "]";
    }


    /**
     * Builds the preview text for a message. The shortMessageType checks run before the mediaType
     * checks, so for example a message with shortMessageType 102 and mediaType 1 shows the first
     * string, not the voice one. When no code matches, the raw content is returned, which may be
     * null. Only type 2 uses senderName, putting it in front of the fetched text. Each match reads
     * a string through PNApplication.getAppContext(), which must be ready at that point.
     */
    public static String getTipContent(PNMessage message) {
        // Dereferences message at once, so it must not be null.
        String tipContent = message.getContent();
        // Only the first matching branch runs. mediaType 2, 4 and 7 share the tu_pian_2 string.
        // For type 2, Java string concatenation turns a null senderName into the word null in
        // front of the text.
        if(message.getShortMessageType() == 102)
            tipContent = PNApplication.getAppContext().getString(StringResourceIds.wu_hen_xin_xi);
        else if(message.getShortMessageType() == 2)
            tipContent = message.getSenderName() + PNApplication.getAppContext().getString(StringResourceIds.qing_qiu_tian_jia_ni_wei_hao_you);
        else if(message.getShortMessageType() == 1000)
            tipContent = PNApplication.getAppContext().getString(StringResourceIds.mi_xin_2);
        else if(message.getShortMessageType() == 1001)
            tipContent = PNApplication.getAppContext().getString(StringResourceIds.wu_hen_mi_xin_2);
        else if(message.getMediaType() == 1)
            tipContent = PNApplication.getAppContext().getString(StringResourceIds.yu_yin_2);
        else if(message.getMediaType() == 11)
            tipContent = PNApplication.getAppContext().getString(StringResourceIds.gif2);
        else if(message.getMediaType() == 6)
            tipContent = PNApplication.getAppContext().getString(StringResourceIds.shi_pin_2);
        else if(message.getMediaType() == 9)
            tipContent = PNApplication.getAppContext().getString(StringResourceIds.ming_pian_2);
        else if(message.getMediaType() == 10)
            tipContent = PNApplication.getAppContext().getString(StringResourceIds.wei_zhi_xin_xi_2);
        else if(message.getMediaType() == 2 || message.getMediaType() == 4 || message.getMediaType() == 7)
            tipContent = PNApplication.getAppContext().getString(StringResourceIds.tu_pian_2);
        return tipContent;
    }

}
