/*
 * Groups numeric codes used with the native library that PCPJNIInterface loads: log levels,
 * avatar, registration and network types, contacts update modes, result codes, and message, call
 * and channel states, plus two avatar URL prefixes. Because they are declared in an interface,
 * every field is implicitly public static final. A class can implement the interface to use the
 * names without qualifying them. Result codes are grouped by module, and each module's codes count
 * up from its base value. Some values repeat across groups: 0 is both RET_SUCCESS and
 * RET_OFFLINE_USER_NOT_LOGIN, so a code only has meaning together with the call that returned it.
 */
package com.ixtetor.jni;

/**
 * 错误码等常量
 */
public interface PPConstants {
    /***
     * 打印的日志等级
     */

    // 致命错误
    public static final byte LOG_LEVEL_FATAL = 0;

    // 错误
    public static final byte LOG_LEVEL_ERROR = 1;

    // 警告
    public static final byte LOG_LEVEL_WARNING = 2;

    // 信息（重要）
    public static final byte LOG_LEVEL_INFO = 3;

    // 调试
    public static final byte LOG_LEVEL_DEBUG = 4;

    // 日志
    public static final byte LOG_LEVEL_VERBOSE = 5;

    // 保留
    public static final byte LOG_LEVEL_RESERVED = 6;

    // 无日志
    public static final byte LOG_LEVEL_NOLOG = (byte) 255;


    /***
     * 更新头像类型
     */
    // 删除头像
    public static final byte UPDATE_AVATAR_TYPE_REMOVE = 0;

    // 上传头像
    public static final byte UPDATE_AVATAR_TYPE_UPLOAD = 1;

    // 注册账号类型：ID（默认）
    public static final byte REG_USER_ACCOUNT_ID = 0;

    // 注册账号类型：邮箱
    public static final byte REG_USER_ACCOUNT_EMAIL = 1;

    // 注册账号类型：手机号
    public static final byte REG_USER_ACCOUNT_PHONENUM = 2;


    /**
     * Network types are bytes 0 to 2, while login and loginEx take an int netType, so these widen
     * without a cast; for example, USER_NET_TYPE_MOBILE_WIFI is passed as 2.
     */
    public static final byte USER_NET_TYPE_PC = 0;
    public static final byte USER_NET_TYPE_MOBILE_3GOR2G = 1;
    public static final byte USER_NET_TYPE_MOBILE_WIFI = 2;


    // 通讯录更新类型
    public static final byte CONTACTS_UPDATE_TYPE_ALL = 0;    // ALL
    /**
     * These two values match the byte updType documented on PCPJNIInterface.contactsUpdate, where
     * 0 means a full update and 1 an incremental one.
     */
    public static final byte CONTACTS_UPDATE_TYPE_PART = 1;   // PART


    /** 错误码基数 **/
    public static final int ERROR_CODE_USER_BASE = 1020000;
    /**
     * Each module base is followed by its codes, so RET_FRIEND_NOT_FOUND is 1040000 + 4 = 1040004.
     * The user base 1020000 is itself the value of RET_USER_NOT_EXIST, so a base can also be a
     * real result.
     */
    public static final int ERROR_CODE_CONTACTS_BASE = 1040000;
    /**
     * Call codes run from 1050001 to 1050012. Group codes such as 1051003 are also above this
     * base, so a range test for call codes needs ERROR_CODE_GROUP_BASE as its upper bound.
     */
    public static final int ERROR_CODE_CALL_BASE = 1050000;
    /**
     * Group codes are this base plus 1 to 34; for example, RET_GROUP_NOT_EXIST is 1051000 + 3 =
     * 1051003.
     */
    public static final int ERROR_CODE_GROUP_BASE = 1051000;


    /** JNI调用反馈 **/
    // 离线用户，未登录
    public static final int RET_OFFLINE_USER_NOT_LOGIN = 0;
    // 离线用户，网络错误
    public static final int RET_OFFLINE_USER_NETWORK_ERROR = 1;
    // 登录授权码错误
    public static final int RET_LOGIN_AUTHKEY_ERROR = 1020001;
    // 用户不存在
    public static final int RET_USER_NOT_EXIST = 1020000;
    // 用户未登录
    public static final int RET_USER_NOT_LOGIN = 1020003;
    // 用户列表传入数据错误(如空指针)
    public static final int RET_USER_LIST_ERROR_DATA = 1020002;
    // 用户客户端版本号过低
    public static final int RET_USER_CLIENT_VERSION_TOO_LOWER = 1020005;
    // 用户属性已是最新
    public static final int RET_USER_PROPERTY_IS_LASTEST = 1020006;
    // 无效的通讯录UID
    public static final int RET_USER_INVALID_CONTACTS_UID = 1020007;
    // 设备TOKEN列入黑名单
    public static final int RET_USER_BLACK_LIST_DEVICE_TOKEN = 1020008;

    // 账号不存在
    public static final int RET_ACCOUNT_NOT_EXISTS = 1020010;
    // 账号密码错误
    public static final int RET_ACCOUNT_PASSWORD_INCORRECT = 1020011;
    // 账号已经存在
    public static final int RET_ACCOUNT_ALREADY_EXISTS = 1020009;
    // 绑定验证码无效
    public static final int RET_ACCOUNT_BIND_VERIFY_CODE_INVALID = 1020012;

    // 通信录MD5计算失败
    public static final int RET_CONTACTS_CALCMD5_FAILED = 1040001;
    // 邀请注册更新手机号码及次数失败
    public static final int RET_CONTACTS_INVITE_REG_COUNT_FAILED = 1040002;
    // 单项好友-已经存在，请勿重复添加
    public static final int RET_FRIEND_ALREADY_EXISTS = 1040003;
    // 好友列表中不存在，请先添加好友
    public static final int RET_FRIEND_NOT_FOUND = 1040004;
    // 陌生人列表中不存在，请先添加陌生人列表
    public static final int RET_STRANGER_NOT_FOUND = 1040005;
    // 黑名单用户已经存在，请勿重复添加
    public static final int RET_BLACKLIST_USER_ALREADY_EXISTS = 1040006;
    // 黑名单中不存在，请先添加黑名单
    public static final int RET_BLACKLIST_USER_NOT_FOUND = 1040007;
    // 不是好友
    public static final int RET_USER_NOT_BE_FRIEND = 1040008;

    // 无效的呼叫ID
    public static final int RET_CALL_CHANNEL_ID_INVALID = 1050001;
    // 呼叫的用户不存在
    public static final int RET_CALL_CALLEE_NOT_FOUND = 1050002;
    // 呼叫的用户已下线
    public static final int RET_CALL_CALLEE_OFFLINE = 1050003;
    // 呼叫的用户应答
    public static final int RET_CALL_CALLEE_ACCEPT = 1050004;
    // 呼叫的用户拒绝来电
    public static final int RET_CALL_CALLEE_REJECT = 1050005;
    // 呼叫被叫方禁止呼叫
    public static final int RET_CALL_CALLEE_FORBIDEN = 1050006;
    // 呼叫被叫方线路繁忙
    public static final int RET_CALL_CALLEE_BUSY = 1050007;
    // 呼叫超时
    public static final int RET_CALL_TIME_OUT = 1050008;
    // 主叫方无效
    public static final int RET_CALL_CALLER_INVALID = 1050009;
    // 通话频道成员达到上限
    public static final int RET_CALL_CHANNEL_MEMBER_LIMIT = 1050010;
    // 通话列表Json错误
    public static final int RET_CALL_LIST_ERROR = 1050011;
    // 服务器繁忙
    public static final int RET_CALL_SERVER_BUSY = 1050012;

    // 创建群失败
    public static final int RET_GROUP_CREATE_FAILED = 1051001;
    // 解散组失败
    public static final int RET_GROUP_DISMISS_FAILED = 1051002;
    // 群不存在
    public static final int RET_GROUP_NOT_EXIST = 1051003;
    // 非群创建者不允许修改
    public static final int RET_GROUP_NOT_CREATER = 1051004;
    // 非群管理员不允许修改
    public static final int RET_GROUP_NOT_ADMIN = 1051005;
    // 群名称过长
    public static final int RET_GROUP_NAME_LENGTH_LIMITED = 1051006;
    // 群成员超过人数限制
    public static final int RET_GROUP_MEMBER_COUNT_LIMITED = 1051007;
    // 群等级未达到要求
    public static final int RET_GROUP_LEVEL_LIMITED = 1051008;
    // 用户不在群里
    public static final int RET_GROUP_NOT_IN_GROUP = 1051009;
    // 群内短消息被禁止
    public static final int RET_GROUP_FORBID_SEND_SMS = 1051010;
    // 未设置昵称，不能群聊
    public static final int RET_GROUP_NOT_SET_NICK_NAME = 1051011;
    // 群消息参数无效
    public static final int RET_GROUP_SMS_PARA_INVALID = 1051012;
    // 超过最大群数
    public static final int RET_GROUP_CREATE_REACH_MAX = 1051013;
    // 退出群失败
    public static final int RET_GROUP_QUIT_FAILED = 1051014;
    // 不允许重复入组
    public static final int RET_GROUP_JOIN_TWICE = 1051015;
    // 删除组失败
    public static final int RET_GROUP_DELETE_FAILED = 1051016;
    // 介绍长度有限制
    public static final int RET_GROUP_INTRO_LENGTH_LIMITED = 1051017;
    // 短消息被屏蔽
    public static final int RET_GROUP_SMS_SHIELD_ON = 1051018;
    // 群属性限制
    public static final int RET_GROUP_PROPERTY_LIMITED = 1051019;
    // 设置属性无变化
    public static final int RET_GROUP_INFO_NO_CHANGE = 1051020;
    // 处理邀请数量超过限制
    public static final int RET_GROUP_INVITE_COUNT_LIMITED = 1051021;
    // 处理申请加入数量超过限制
    public static final int RET_GROUP_JOIN_COUNT_LIMITED = 1051022;
    // 群系统错误
    public static final int RET_GROUP_SYS_ERROR = 1051023;
    // 群参数错误
    public static final int RET_GROUP_PARAM_INVALID = 1051024;
    // 短信ID非法
    public static final int RET_GROUP_SMS_ID_ILLEGAL = 1051025;
    // 已经在群里
    public static final int RET_GROUP_IN_GROUP = 1051026;
    // 已经处理申请
    public static final int RET_GROUP_APPLY_DEALED = 1051027;
    // 已经处理邀请
    public static final int RET_GROUP_INVITE_DEALED = 1051028;
    // 处理短信命令为空
    public static final int RET_GROUP_SMS_EMPTY = 1051029;
    // 邀请用户需要开启关联搜索
    public static final int RET_GROUP_SEARCH_SHIELD_ON = 1051030;
    // 被邀用户不是好友
    public static final int RET_GROUP_MEMBER_NOT_INVITE = 1051031;
    // 群标签个数超过限制
    public static final int RET_GROUP_TAG_COUNT_LIMITED = 1051032;
    // 群验证模式设置不能申请
    public static final int RET_GROUP_JOIN_NOT_VERIFY = 1051033;
    // 群介绍数量超过限制
    public static final int RET_GROUP_INTRO_NUM_LIMITED = 1051034;
    // 未找到PES
    public static final int RET_NOT_FIND_PES = 1070001;
    // PCS未分配
    public static final int RET_PCS_NOT_ASSIGN = 1070007;

    // 用户未参加活动
    public static final int RET_ACTIVITY_USER_NOT_JOIN = 1071003;
    // 通用错误码功能开始号
    public static final int RET_ERROR_FUNCTION_BASE = 1071000;
    // 功能测试中
    public static final int RET_ERROR_FUNCTION_IN_TEST = 1071001;
    // 通用错误码功能结束号
    public static final int RET_ERROR_FUNCTION_END = 1071002;
    // 成功
    public static final int RET_SUCCESS = 0;
    // 参数错误
    public static final int RET_PARAMETER_ERROR = 1010003;
    // 系统错误
    public static final int RET_SYSTEM_ERROR = 1010008;


    /***
     * 短信状态
     */
    // 已发送
    public static final int SMS_STATE_SEND = 1;
    // 已接收
    public static final int SMS_STATE_RECV = 2;
    // 已读
    public static final int SMS_STATE_READ = 3;


    /**
     * 通讯录更新操作
     */
    // 添加联系人
    public static final int CONTACTS_UPDATE_ADD = 0;
    // 删除1个联系人
    public static final int CONTACTS_UPDATE_DELETE = 1;
    /**
     * The dummy add and delete take 2 and 3, between the plain add/delete (0, 1) and the two
     * update directions (4, 5), so the contact operations form the unbroken range 0 to 5.
     */
    public static final int CONTACTS_UPDATE_ADD_DUMMY = 2;
    public static final int CONTACTS_UPDATE_DELETE_DUMMY = 3;
    // 修改数据源到目的
    public static final int CONTACTS_UPDATE_UPD_S2D = 4;
    // 修改目的到数据源
    public static final int CONTACTS_UPDATE_UPD_D2S = 5;


    /**
     * Presence flags: 0 is offline and 1 is online. As compile-time constants inside byte range,
     * they can be assigned to a byte without a cast.
     */
    public static final int CONTACTS_USER_STATE_OFFLINE = 0;
    public static final int CONTACTS_USER_STATE_ONLINE = 1;


    /**
     * Call states are consecutive ints from 0 to 9, so a switch over call states must cover that
     * whole range to handle every named state.
     */
    public static final int CALLSTATE_BASE_ID = 0; // 通话状态基数
    public static final int CALLSTATE_CALL_IN = 1; // 来电中
    public static final int CALLSTATE_CALL_CLOSE = 2; // 通话关闭
    public static final int CALLSTATE_CALL_SUCCSS = 3; // call succes
    public static final int CALLSTATE_CALL_FAULT = 4; // call fault
    public static final int CALLSTATE_CALLEE_WAIT = 5; // 等待接听
    public static final int CALLSTATE_CALL_BEGIN = 6; // 开始通话
    public static final int CALLSTATE_CALL_END = 7; // 结束通话
    public static final int CALLSTATE_CALL_MEM_CHG = 8; // 成员更改
    public static final int CALLSTATE_GET_CALL_INFO = 9; // 获取通话信息

    /**
     * Channel member states use their own numbering, 0 to 8, separate from the call states above,
     * so one number means different things in each set: 5 is CALLSTATE_CALLEE_WAIT but
     * CHANNEL_MEMBER_STATE_CALL_TIME_OUT.
     */
    public static final int CHANNEL_MEMBER_STATE_CALLING = 0; // 呼叫中
    public static final int CHANNEL_MEMBER_STATE_OFFLINE = 1; // 离线
    public static final int CHANNEL_MEMBER_STATE_FORBIDEN = 2; // 通话被禁止
    public static final int CHANNEL_MEMBER_STATE_BUSY = 3; // 被呼叫线路繁忙
    public static final int CHANNEL_MEMBER_STATE_REJECT = 4; // 拒绝应答
    public static final int CHANNEL_MEMBER_STATE_CALL_TIME_OUT = 5; //电话超时
    public static final int CHANNEL_MEMBER_STATE_ACCEPT = 6; //电话应答
    public static final int CHANNEL_MEMBER_STATE_LEAVE_CHANNEL = 7; //离开通话
    public static final int CHANNEL_MEMBER_STATE_CHAT = 8; //通话中


    /**
     * Connection end reasons are bytes: 0 is a normal exit, and 1 and 2 are a socket dropping on
     * the caller or callee side.
     */
    public static final byte CALL_CONNECT_STATE_NORMAL = 0;//用户正常退出
    public static final byte CALL_CONNECT_STATE_CALLER_DISCONNECT = 1;//发起人SOCKET网络异常断开
    public static final byte CALL_CONNECT_STATE_CALLEE_DISCONNECT = 2;//接受人SOCKET网络异常断开


    // 用户注册失败
    public static final int RET_USER_REGISTER_FAILED = 1020004;


    /**
     * A field declared in an interface is final even without the keyword, so this prefix cannot be
     * reassigned. It ends in a user_id query parameter, so the full address is this string plus
     * the numeric user ID, e.g. prefix + 12345.
     */
    public static String UPDATE_AVATAR_UP_URL = "http://service.example/avatar/index.php?user_id=";
    /**
     * The download address is built the same way: the user ID is appended directly, with no
     * separator or encoding step.
     */
    public static String UPDATE_AVATAR_DOWN_URL = "http://service.example/avatar/avatar_show.php?user_id=";
}
