package com.ixtetor.listeners;

/**
 * Callbacks for SMS sending, status updates and incoming messages.
 */
public interface PCSmsStateListener
{
	/**
	 * 函数说明: 发出短信的返回状态 <P>
	 * 
	 * @param ret
	 *            返回是否发送成功 0成功 非0 失败
	 */
	public abstract void onSmsSend(int ret, long nID, int nSn);
	
	/**
	 * 函数说明: 更新短信状态的返回（这里主要是自己发出去的短信的状态更新返回） <P>
	 * 
	 * @param ret
	 *            更新短信结果 0 成功 1 找不到相关id的任何消息 100 查询短信时没有处理的东西，原因待定
	 *            （一般是,本地有对应id的消息，但是服务器不存在，消息可能已经被删除）
	 * @param updatetime
	 *            成功发送的短信上次更新时间（服务器的时间,目前暂时没有使用的地方，这里预留）
	 */
	public abstract void onSmsStateChanged(int ret, long ullid, int msgCmd, byte status, int updatetime);

	/**
	 * 函数说明: 来自服务器的新消息 <P>
	 * 
	 * @param ret
	 *            服务器发来的客户端信息类型（目前由于敏感词汇这里就给短信相关代号）
	 *            0x0801为lua处理短信的代码
	 *            
	 * @param buff
	 *            短信正文(去除附属属性后才)
	 */
	public abstract void onNewSms(int ret, long sid, int uin, String account, String buff, int ptype);

	/**
	 * 函数说明: <P>
	 * 
	 * @param servertime
	 *            整形的时间戳
	 */
	public abstract void onRequestServerTimeStamp(int servertime);
	
	/**
	 * The read, recycled and capture callbacks share one parameter shape, documented on the
	 * recycled one.
	 */
	public abstract void onSendSmsReadNotification(int dwLength, int tpye, int requestId, long timestamp, int networkType);
	
	/**
	 * 函数说明: <P>
	 * 
	 * @param dwLength
	 *				返回值
	 * @param tpye
	 *				类型
	 * @param requestId
	 *				流水号
	 * @param timestamp
	 *				时间
	 * @param networkType
	 *				网络类型
	 * 
	 */
	public abstract void onSendSmsRecycledNotification(int dwLength, int tpye, int requestId, long timestamp, int networkType);
	
	/**
	 * Same shape as the read and recycled notifications above.
	 */
	public abstract void onSendSmsTracelessCaptureScr(int dwLength, int tpye, int requestId, long timestamp, int networkType);
}
