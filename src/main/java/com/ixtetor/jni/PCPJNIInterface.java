package com.ixtetor.jni;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * JNI调用类
 */
public class PCPJNIInterface extends JNIBase {

    /**
     * Holds a per-process call id, shared by every instance because it is static; nothing in this
     * class reads or writes it after initialisation, so it stays 0 unless set elsewhere.
     */
    private static int callID = 0; // 通话callid

    static {
        // Runs once, when the class is first initialised, so every native method below is bound
        // before any instance can call it; if the library cannot be loaded, each native call fails
        // with UnsatisfiedLinkError.
        loadLib("pcpproxy"); // 只要需要使用jni接口就需要加载本地库
    }

    // 获取版本号
    protected native int getVersion();//获取JNI版本号

    /**
     * 获取服务器列表
     *
     * @param serverList
     * @return
     */
    public static native String request(String serverList, String pcsid);

    /**
     * 设置产品ID
     *
     * @param productID
     * @return
     */
    public native boolean setProductID(int productID);

    /**
     * 设置GKDomain
     */
    public native boolean setGKDomain(String _gkDomain, int _gkPort);

    /**
     * 初始化接口(应用启动调用一次就行)
     *
     * @param interface_
     * @param appName
     * @param logLevel
     * @return
     */
    public native boolean initInterface(PCPJNICallback interface_, String appName, byte logLevel);

    /**
     * 释放接口(只有应用结束的时候才调用)
     *
     * @return
     */
    public native boolean uninitInterface();

    /**
     * 切换前后台
     *
     * @param fore_floor
     * @return
     */
    public native boolean switchBackground(byte fore_floor);

    /**
     * 登录
     *
     * @param userID
     * @param md5AuthKey
     * @param pcsID
     * @return
     */
    public native boolean login(int userID, String md5AuthKey, int pcsID, int netType, byte loginType, String deviceToken);

    /**
     * 自动登录
     *
     * @param userID
     * @param md5AuthKey
     * @param pcsID
     * @param netType
     * @param loginType
     * @return
     */
    public native boolean loginEx(int userID, String md5AuthKey, int pcsID, int netType, byte loginType);

    /**
     * 登出
     *
     * @return
     */
    public native boolean logout();

    /**
     * Returns a native int status rather than a boolean, so callers must interpret the code
     * themselves instead of treating it as success or failure.
     */
    public native int keepAlive();

    /**
     * Like keepAlive, reports an int status; it is separate from logout, which returns a boolean.
     */
    public native int disconnect();

    /**
     * 获取手机账号注册结果
     *
     * @param pwd
     * @return
     */
    public native boolean queryRegResult(String pwd);

    /**
     * 激活/删除账号
     *
     * @param deviceToken
     * @param retBirth
     * @param certNo
     * @param realName
     * @param phoneNum
     * @param checkCode
     * @param fromUserID
     * @param passwd30
     * @param email
     * @return
     */
    public native boolean activeAccount(String deviceToken, short retBirth, String certNo,
                                        String realName, String phoneNum, String checkCode,
                                        int fromUserID, String passwd30, String email);

    /**
     * 激活/删除账号
     *
     * @param deviceToken
     * @param retBirth
     * @param certNo
     * @param realName
     * @param phoneNum
     * @param checkCode
     * @param fromUserID
     * @param passwd30
     * @param email
     * @param regType
     * @param roleType
     * @param referrer
     * @return
     */
    public native boolean activeAccountEx(String deviceToken, short retBirth, String certNo,
                                          String realName, String phoneNum, String checkCode,
                                          int fromUserID, String passwd30, String email,
                                          int regType, String roleType, String referrer);

    /**
     * 邮箱/手机号邀请注册
     *
     * @param contacts
     * @param inviteType
     * @return
     */
    public native boolean inviteContacts(String contacts, byte inviteType);

    /**
     * 邮箱/手机号+密码注册
     *
     * @param retAlias
     * @param userType
     * @param accountNum
     * @param password
     * @param realName
     * @param country
     * @param netType
     * @param deviceToken
     * @param phoneNum
     * @return
     */
    public native boolean regAccount(String retAlias, short userType, String accountNum, String password,
                                     String realName, String country, int netType, String deviceToken, String phoneNum);

    /**
     * 注册昵称和手机号码
     *
     * @param phoneNum
     * @param password
     * @param inviteCode
     * @param oldID
     * @param alias
     * @param deviceToken
     * @return
     */
    public native boolean regPhone(String phoneNum, String password, String inviteCode,
                                   int oldID, String alias, String deviceToken);

    /**
     * 注册昵称和手机号码
     *
     * @param phoneNum
     * @param password
     * @param oldID
     * @param regType
     * @param alias
     * @param deviceToken
     * @return
     */
    public native boolean regPhoneEx(String phoneNum, String password, int oldID,
                                     byte regType, String alias, String deviceToken);

    /**
     * 发送注销账号请求
     *
     * @return
     */
    public native boolean unregPhone();

    /**
     * Starts a query for group notifications; as with the other boolean methods here, the result
     * arrives through the callback registered in initInterface.
     */
    public native boolean querySGNotify();

    /**
     * 查询后续通知
     *
     * @return
     */
    public native boolean queryBlogNotify();

    /**
     * Takes onoff as a byte flag; getBlogNotifyShieldFlag reads back the current setting.
     */
    public native boolean shieldBlogNotify(byte onoff);

    /**
     * 获取签到标志
     *
     * @return
     */
    public native boolean getSigninTag();

    /**
     * Asks for the current shield setting applied by shieldBlogNotify.
     */
    public native boolean getBlogNotifyShieldFlag();


    /**
     * 查询账号注册情况
     *
     * @param accountNum
     * @param noneed
     * @return
     */
    public native boolean queryAccount(String accountNum, short noneed);

    /**
     * 绑定手机
     *
     * @param phoneNum
     * @param retAlias
     * @return
     */
    public native boolean bindPhone(String phoneNum, String retAlias);

    /**
     * 绑定手机
     *
     * @param phoneCode
     * @param phoneNum
     * @param alias
     * @return
     */
    public native boolean confirmBindPhone(String phoneCode, String phoneNum, String alias);

    /**
     * Formats a 64-bit value as text in native code, so the result matches the native side's own
     * formatting of ids.
     */
    public native String int64ToString(long bigInt);

    /**
     * 查询账号是否存在
     *
     * @param usertype
     * @param userName
     * @return
     */
    public native boolean queryAccountID(String userName, byte usertype);

    /**
     * 查询账号信息
     *
     * @param userName
     * @return
     */
    public native boolean queryAccountInfo(String userName);

    /**
     * 绑定第三方账号
     *
     * @param authAccount
     * @param authMedia
     * @return
     */
    public native boolean bind3rdAccount(String authAccount, byte authMedia);

    /**
     * 解绑第三方账号
     *
     * @return
     */
    public native boolean unbind3rdAccount(byte authMedia);

    /**
     * Each String in accountList is a third-party account; authMedia chooses the provider and
     * matches the byte used in bind3rdAccount.
     */
    public native boolean query3rdFriends(ArrayList<String> accountList, byte authMedia);

    /**
     * The friend list is sent for userID under the same authMedia code used in bind3rdAccount.
     */
    public native boolean upd3rdFriends(int userID, ArrayList<STRU_THIRD_PARTY_FRIEND_INFO> friendList, byte authMedia);

    /**
     * 请求服务器时间
     *
     * @return
     */
    public native boolean requestServerTimeStamp();

    /**
     * 增加临时好友
     *
     * @param userID
     * @param message
     * @param flag
     * @param groupID
     * @return
     */
    public native boolean addTwoWayFriend(int userID, String message, byte flag, int groupID);

    /**
     * 增加单向好友
     *
     * @param friendInfo
     * @return
     */
    public native boolean addFriend(STRU_FRIEND_INFO friendInfo);

    /**
     * 增加单向好友
     *
     * @param friendInfo
     * @param flag
     * @return
     */
    public native boolean addFriendEx(STRU_FRIEND_INFO friendInfo, int flag);

    /**
     * 删除好友
     *
     * @param userID
     * @return
     */
    public native boolean delFriend(int userID);

    /**
     * 删除临时好友
     *
     * @param strangerID
     * @return
     */
    public native boolean delStranger(int strangerID);

    /**
     * 查询是否为好友关系
     *
     * @param userID
     * @return
     */
    public native boolean queryBeFriend(int userID);

    /**
     * 发送被加好友请求
     *
     * @return
     */
    public native boolean sendBeFriendRq(int userID);

    /**
     * 更新好友信息
     *
     * @param friendInfo
     * @return
     */
    public native boolean updFriend(STRU_FRIEND_INFO friendInfo);

    /**
     * 获取黑名单
     *
     * @return
     */
    public native boolean getBlackList();

    /**
     * 添加黑名单
     *
     * @param userID
     * @return
     */
    public native boolean addBlackList(int userID);

    /**
     * 删除黑名单
     *
     * @param userID
     * @return
     */
    public native boolean delBlackList(int userID);

    /**
     * 批量copy通信录
     *
     * @param updType 0:全量更新 1:增量更新
     * @param retMsg
     * @param Data
     * @return
     */
    public native boolean contactsUpdate(byte updType, int retMsg, ArrayList<STRU_CONTACTS_UPDATE_INFO> Data);

    /**
     * 批量copy通信录
     *
     * @return
     */
    public native boolean contactsUpdateEx(byte updState, int isGroup,
                                           byte updType, short updFlag, ArrayList<STRU_CONTACTS_UPDATE_INFO> contactsList);

    /**
     * 获取双向好友信息
     *
     * @return
     */
    public native boolean getDualContactsList();

    /**
     * 获取单向好友信息
     *
     * @return
     */
    public native boolean getSGCacheList();

    /**
     * 获取通信录信息
     *
     * @return
     */
    public native boolean getContactsPropertyCacheList();

    /**
     * 获取途陌用户更新标志
     *
     * @return
     */
    public native boolean getPhonePlusUserChg();

    /**
     * Acknowledges, for userID, a change reported by getPhonePlusUserChg.
     */
    public native boolean syncPhonePlusUserChgReply(int userID);

    /**
     * The id returned here is the sequence id that later goes to the read, recycle and reply
     * notifications as smsSeqID.
     */
    public native int genSmsSeqId(); // 获取小帮主发送短信的id

    /**
     * 发小帮主消息
     *
     * @param userInfo 接收者信息
     * @param smsType  消息类型
     * @param sms      消息内容
     */
    public native boolean sendSms(ArrayList<STRU_SMS_RECVER_INFO> userInfo, int smsType, String sms);

    /**
     * Same as sendSms, with an extra moodID attached to the message.
     */
    public native boolean sendSmsEx(ArrayList<STRU_SMS_RECVER_INFO> userInfo, int smsType, String sms, int moodID);

    /**
     * 获取本地未读短信
     */
    public native boolean getSmsCache();

    /**
     * 发送短信已回收通知
     *
     * @param userID   联系人id
     * @param smsType
     * @param smsSeqID
     * @return
     */
    public native boolean sendSmsRecycledNotification(int userID, int smsType, long smsSeqID);

    /**
     * 发送已读短信标志
     *
     * @param userID
     * @param smsType
     * @param smsSeqID
     * @return
     */
    public native boolean sendSmsReadNotification(int userID, int smsType, long smsSeqID);

    /**
     * smsSeqID is the long sequence id of the message being replied to, the same kind of id used
     * by the read notification.
     */
    public native boolean sendSmsReply(int userID, int smsType, long smsSeqID);

    /**
     * Uses the same (userID, smsType, smsSeqID) triple as the other per-message notifications.
     */
    public native boolean sendSmsTracelessCaptureScr(int userID, int smsType, long smsSeqID);

    /**
     * Sends deviceInfo as one string, with no parsing in Java.
     */
    public native boolean sendDeviceInfo(String deviceInfo);

    /**
     * 创建群（群创建者自动成为群成员）
     *
     * @param SG_Name
     * @param recordSize
     * @param SG_Intro
     * @param SG_Tag
     * @param rnd
     * @param arrayNum
     * @return
     */
    public native boolean groupCreate(String SG_Name, long recordSize, String SG_Intro, String SG_Tag, byte rnd,
                                      int[] arrayNum);

    /**
     * 创建群（群创建者自动成为群成员）
     *
     * @param groupName
     * @param recordSize
     * @param groupIcoUrl
     * @param groupIntro
     * @param groupType
     * @param need_verify
     * @param useExData
     * @param arrayNum
     * @return
     */
    public native boolean groupCreateEX(String groupName, long recordSize, String groupIcoUrl, String groupIntro, byte groupType,
                                        byte need_verify, String useExData, int[] arrayNum);

    /**
     * 解散群
     *
     * @param verifyCode
     * @param groupID
     * @return
     */
    public native boolean groupDismiss(String verifyCode, int groupID);

    /**
     * 申请加入群
     *
     * @param verifyCode
     * @param groupID
     * @param inviteMsg
     * @return
     */
    public native boolean groupJoin(String verifyCode, int groupID, String inviteMsg);

    /**
     * 批量邀请加入群
     *
     * @param verifyCode
     * @param groupID
     * @param bussinessCaseID
     * @param arrayNum
     * @return
     */

    public native boolean groupInviteMember(String verifyCode, long groupID, int bussinessCaseID, int[] arrayNum);

    /**
     * 批量踢出群
     *
     * @param groupID
     * @param arrayNum
     * @return
     */
    public native boolean groupDelMember(int groupID, int[] arrayNum);

    /**
     * 审批申请加入群
     *
     * @param checkCode
     * @param groupID
     * @param arrayNum
     * @param agree_flag
     * @return
     */
    public native boolean groupDealJoin(String checkCode, int groupID, int[] arrayNum, byte agree_flag);

    /**
     * 获取群（聊天时用）
     *
     * @param numOfSG
     * @param getType
     * @return
     */
    public native boolean groupGetList(int numOfSG, byte getType);

    /**
     * 修改群信息
     *
     * @param groupID
     * @param jsonInfo
     * @return
     */
    public native boolean groupUpdInfo(int groupID, String jsonInfo);

    /**
     * 修改群成员信息
     *
     * @param groupID
     * @param jsonInfo
     * @return
     */
    public native boolean groupUpdMemberProperty(int groupID, String jsonInfo);

    /**
     * type and groupID have the same meaning as in groupSub; this call reverses it.
     */
    public native boolean groupUnsub(int type, int groupID);

    /**
     * This is the counterpart of groupUnsub and takes the same arguments.
     */
    public native boolean groupSub(int type, int groupID);

    /**
     * 获取群命令消息
     *
     * @return
     */
    public native boolean groupGetCmdSms(int groupID);

    /**
     * groupID here is only a byte, unlike the int or long group ids used elsewhere, so values
     * above 127 wrap to negative numbers.
     */
    public native boolean groupDealInvite(String smsType, int inviteAns, byte groupID);

    /**
     * groupID is a long here, while many other group calls take an int.
     */
    public native boolean groupGetUserList(long groupID, int timeStamp, byte queryTrue);

    /**
     * 删除群邀请
     *
     * @return
     */
    public native boolean groupDelInvite(String smsType, int inviteAns, int[] arrayNum);

    /**
     * Takes the id of an apply record, not a group id.
     */
    public native boolean groupDelJoin(int applyRecord);

    /**
     * Queries the member property of userID.
     */
    public native boolean groupGetMemberProperty(int userID);

    /**
     * The parameter is named smsID even though the method fetches group info.
     */
    public native boolean groupGetInfo(int smsID);

    /**
     * 发送群短信
     *
     * @param smsType
     * @param sms
     * @param groupID
     * @return
     */
    public native boolean groupSendSms(long groupID, int smsType, String sms);

    /**
     * 获取本地群消息（回执）
     *
     * @param groupID
     * @param smsType
     * @return
     */
    public native boolean groupGetCacheSms(int smsType, long groupID);

    /**
     * 群短信回复
     *
     * @param smsList
     * @return
     */
    public native boolean groupRecvSmsReply(ArrayList<STRU_GROUP_SMS_REPLY_INFO> smsList);

    /**
     * recordID is the history position to start from.
     */
    public native boolean groupGetSmsHistory(int groupID, long recordID);

    /**
     * 退出群
     *
     * @param groupID
     * @return
     */
    public native boolean groupQuit(String smsType, int groupID);

    /**
     * 初始化录音参数
     *
     * @param recordPath
     * @param sampleRate
     * @param largeAge
     * @return
     */
    public native int initRecord(String recordPath, int largeAge, String sampleRate);

    /**
     * 录音
     *
     * @return
     */
    public native int startRecord();


    /**
     * 暂停录音
     *
     * @return
     */
    public native int pauseRecord();

    /**
     * 继续录音
     *
     * @return
     */
    public native int resumeRecord();

    /**
     * 停止录音
     *
     * @return
     */
    public native int stopRecord();

    /**
     * uid is passed as a String, while sig and seqID are longs.
     */
    public native boolean replyNewSGAttention(String uid, long sig, long seqID);

    /**
     * 获得拨打电话时的callid
     *
     * @return
     */
    public native int genCallId();

    /**
     * 设置PES类型信息
     *
     * @param callType
     */
    public native void setCallType(int callType);

    /**
     * 获取pes服务地址(语音通话选择pes服务时调用)
     *
     * @param cardidx
     * @param pesid
     * @return
     */
    public native boolean queryPesAddr(int cardidx, int pesid);

    /**
     * 设置指定callid pes信息
     *
     * @param callingID
     * @param setPesInf
     * @return
     */
    public native int setPesInfo(int callingID, short setPesInf);

    /**
     * 锁定pes
     *
     * @param callingID
     * @return
     */
    public native boolean callServiceCenter(int callingID);

    /** 拨打电话
     *
     * @return
     * @param userList
     */
    public native boolean callOut(int cardIdx, long isJoinCall, ArrayList<STRU_CALL_USER_INFO> userList);

    /**
     * 改变password默认操作码，设置后会根据password操作状态发送对应操作码
     *
     * @param actionID
     * @return
     */
    public native boolean sendAction(byte actionID);

    /**
     * 应答来电
     *
     * @param callingID
     * @param bRefuse
     * @return
     */
    public native boolean callAnswer(long callingID, byte bRefuse);

    /**
     * 呼叫发送保活
     *
     * @param userId
     * @param callingId
     * @param channelId
     * @return
     */
    public native boolean callAlive(int userId, int callingId, long channelId);

    /**
     * 结束通话,包含以下行为：
     * <p/>
     * a.发送结束通话，结束当前通话
     * <p/>
     * b.发送挂断请求通知，终止当前呼叫
     *
     * @param callingID
     * @return
     */
    public native boolean callEnd(long callingID);

    /**
     * Sends a JSON string to native code and returns its reply as a string; no schema is checked
     * on the Java side.
     */
    public native String callMgrInterface(String jsonParam);

    /**
     * 请求所有通逻辑服务器通话成员
     *
     * @param curStartUserId
     * @return
     */
    public native boolean getCallMemberList(long curStartUserId);

    /**
     * 获取当前SRC路径（SD卡使用）
     */
    public native int getCallSrcIdx(String srcFileToken);

    /**
     * 获取当前SRC路径（SD卡使用）
     */
    public native int getCurrentCallSrcFileToken();

    /**
     * 获取专属SRC资源标识（SD卡使用）
     */
    public native boolean loadCallSrcInfo(String srcFileToken);

    /**
     * 参加等级活动
     */
    public native boolean joinGradeActivity();

    /**
     * page and lvl are passed to native code unchanged.
     */
    public native boolean getHoney(int page, int lvl);

    /**
     * Unlike getClientVersionBeforeReg, this call is not marked for use before registration.
     */
    public native boolean getLatestClientVersion();

    /**
     * 查询用户属性
     */
    public native boolean queryUserProperty(int userID, int propertyType);

    /**
     * 查询蜂蜜任务
     */
    public native boolean queryHoneyTask(int honeyID, int updatePro);

    /**
     * honeyID is the same id that queryHoneyTask takes.
     */
    public native boolean taskHoney(int honeyID);

    /**
     * 上报任务完成
     */
    public native boolean taskDone(int updatePro);

    /**
     * 设置用户属性
     */
    public native boolean setUserProperty(String usrProperty);

    /**
     * Returns a filled struct directly rather than reporting through the callback.
     */
    public native STRU_TRAFFIC_STATISTICS getNetFlowStat();

    /**
     * Starts a request whose result is delivered asynchronously.
     */
    public native boolean getFriendToken();

    /**
     * Can be called before registration, unlike getLatestClientVersion.
     */
    public native boolean getClientVersionBeforeReg(); // 获取注册前客户端版本

    /**
     * Requests grade information, related to joinGradeActivity.
     */
    public native boolean getGradeInfo();

    /**
     * userCount is passed separately from userDataField; native code may rely on it rather than on
     * the array length.
     */
    public native boolean setBlogFriend(short blogType, short userCount, int[] userDataField);

    /**
     * testType selects the test to run.
     */
    public native boolean fangTest(int testType);

    /**
     * Passes one raw frame buffer to native code for each call.
     */
    public native void jniCollectVideoStream(byte[] videoFrame);

    /**
     * isHard is an int flag for hardware encoding, matching isHardCode in setWatermarkLogo.
     */
    public native boolean initialCamera(int picHeight, int isHard);

    /**
     * Native code keeps the local and remote FrameLayouts as preview and remote render targets;
     * the rtsp parameter is typed Object.
     */
    public native boolean setImageviews(Context context, FrameLayout local, FrameLayout remote, Object rtsp);

    /**
     * preset and the two level strings are handed to the native encoder as text.
     */
    public native int setFFMPEGParam(int framRate, int bitRate, String preset, String levelHP, String levelMP);

    /**
     * displayWidth and displayHeight give the target size for placing the logo.
     */
    public native int setWatermarkLogo(String logo, int isHardCode, int rtsp, byte sdk, int displayWidth, int displayHeight);

    /**
     * Counterpart of initialCamera; call it once camera use is finished.
     */
    public native void releaseCamera();

    /**
     * Returns false when native code does not switch cameras.
     */
    public native boolean switchCamera();

    /**
     * Starts the camera; startCapture and stopCapture are separate from it.
     */
    public native void startCamera();

    /**
     * Pairs with startCamera.
     */
    public native void stopCamera();

    /**
     * Begins capture; stopCapture ends it.
     */
    public native void startCapture();

    /**
     * Pairs with startCapture.
     */
    public native void stopCapture();

    /**
     * Protected, so it can be reached only from subclasses or from this package.
     */
    protected native int pauseMic(boolean pause);

    /**
     * turnOn chooses whether the speaker is on.
     */
    protected native int speakerOn(boolean turnOn);

    /**
     * pause toggles playback, mirroring pauseMic.
     */
    protected native int pausePlay(boolean pause);

    /**
     * Reports a traffic counter as an int.
     */
    protected native int getDownloadTraffic();

    /**
     * The upload counterpart of getDownloadTraffic.
     */
    protected native int getUploadTraffic();

    /**
     * Returns the delay as an int in native units.
     */
    protected native int getNetworkDelay();

    /**
     * Returns the network state code as an int.
     */
    protected native int getNetState();

    /**
     * Returns the bitrate as an int.
     */
    protected native int getUploadBitrate();

    /**
     * appType is passed to native code as-is.
     */
    public native boolean sendStartApp(int appType);

    /**
     * userType filters the users returned.
     */
    public native boolean getIntimacyUser(int userType);

    /**
     * Requests the missed-call log.
     */
    public native boolean getMissedCallLog();

    /**
     * Requests the friend list.
     */
    public native boolean getFriendList();

    /**
     * Requests the stranger list, the counterpart of getFriendList.
     */
    public native boolean getStrangerList();
}
