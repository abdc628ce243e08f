/*
 * Mutable record of one group as seen by a requesting user: ids, creation time, name and intro,
 * state, avatar, classification and level bytes, member and capacity counters, the highest message
 * id and the requester's role. Every field starts at zero or the empty string, so an instance read
 * before it is filled prints zeros and empty text rather than null. toString appends the fields
 * after the class label in declaration order.
 */
package com.ixtetor.jni;

/**
 * 群组基本信息
 */
public class STRU_GROUP_INFO
{
    //成员定义
    public int _groupID = 0;        //群组ID
    public int _creatorID = 0;      //创建者ID
    public int _createDT = 0;       //创建时间
    public String _groupName = "";  //群组名
    public String _groupIntro = ""; //群组简介
    public byte _groupState = 0;    //群组状态
    public int _groupAvatar = 0;    //群组头像ID
    public byte _groupClassify = 0; //群组分类
    public byte _groupLevel = 0;    //群组级别
    public int _memberCount = 0;    //群组成员数量
    public int _inviteCount = 0;    //可邀请人数
    public int _joinCount = 0;      //可加入人数
    /**
     * A long, like _smsID in STRU_GROUP_SMS_INFO, so the two can be compared without narrowing.
     */
    public long _maxSmsID = 0;         //最大短消息ID
    public int _userID = 0;         //请求用户ID
    public byte _memberProperty = 0;//成员属性	0.群员，1.群管理员，2.群创建者

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("STRU_GROUP_INFO:");
        sb.append("_groupID=" + _groupID);
        sb.append("_creatorID=" + _creatorID);
        sb.append("_createDT=" + _createDT);
        sb.append("_groupName=" + _groupName);
        sb.append("_groupIntro=" + _groupIntro);
        sb.append("_groupState=" + _groupState);
        sb.append("_groupAvatar=" + _groupAvatar);
        sb.append("_groupClassify=" + _groupClassify);
        sb.append("_groupLevel=" + _groupLevel);
        sb.append("_memberCount=" + _memberCount);
        sb.append("_inviteCount=" + _inviteCount);
        sb.append("_joinCount=" + _joinCount);
        sb.append("_maxSmsID=" + _maxSmsID);
        sb.append("_userID=" + _userID);
        sb.append("_memberProperty" + _memberProperty);
        return sb.toString();
    }
}
