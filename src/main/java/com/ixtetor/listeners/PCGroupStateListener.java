package com.ixtetor.listeners;

import com.ixtetor.jni.STRU_GROUP_INFO;
import com.ixtetor.jni.STRU_GROUP_NEW_INFO;

import java.util.ArrayList;

/**
 * Group session callbacks. Several ids are int here but long in the create and invite callbacks.
 */
public interface PCGroupStateListener {
	/**
	 * 多人会话对外接口 订阅多人会话结果 收到此回调，调用多人所成员
	 * 
	 * @param retCode
	 *            订阅请求之后的结果0 说明：是否成功订阅
	 */
	public void onGroupSub(int retCode, int id);

	/**
	 * 退订多人会话结果
	 */
	public void onGroupUnsub(int ret, int id);
	
	/**
	 * 多人会话状态的回调（被动）
	 */
	public void onGroupGetInfo(int id, String info);

	/**
	 * 
	 * 函数说明:被动接收邀请加入多人会话信息（回调结果）
	 */
	public void onGroupDealInvite(int res, int id, byte stat);

	/**
	 * 建立多人会话
	 * 
	 * @param res
	 *            查询失败此参考设为-1。 失败可能因为7、网络异常、请求超时 8、已经存在一样的多人会话，其他失败原因未定义
	 *            4、传入的创建类型有误 0 成功
	 * @param id
	 *            成功查询到的群的id号
	 */
	public void onGroupCreate(int res, long id, int create_type, int list_ver);

	/**
	 * 主动发起邀请他人加入多人会话的结果
	 * 
	 * @param res
	 *            失败返回结果-1 0存在多人会话
	 */
	public void onGroupInviteMember(int res, long gid, int inviteid);

	/**
	 * 
	 * 函数说明:被动接受fid发过来的加入多人会话申请
	 */
	public void onGroupDealJoin(int res, int id, byte js,
			ArrayList<Integer> vidlist);

	/**
	 * 删除多人会话邀请的结果
	 */
	public void onGroupDelInvite(int res, int id, ArrayList<Integer> vidlist);

	/**
	 * 主动申请加入他人多人会话
	 * 
	 * @param res
	 *            失败返回结果-1 0存在多人会话 7网络异常等超时等 10原因是多人会话加入成员数已经超过上限 2进入该多人会话的想法已经超过了规
	 *            定的上限 8已经全程多人会话，请使用其他方式添加新好友 120未知原因
	 */
	public void onGroupJoin(int res, int id);
	
	/**
	 * 退出多人会话
	 */
	public void onGroupQuit(int res, int id);

	/**
	 * 解散多人会话
	 */
	public void onGroupDismiss(int ret, int id);

	/**
	 * 删除已订阅多人会话
	 */
	public void onGroupDelJoin(int res, int id);

	/**
	 * 多人会话踢人后的结果回调
	 */
	public void onGroupDelMember(int res, int id, ArrayList<Integer> vidlist);
	
	/**
	 * 多人会话修改群信息的接口结果
	 * 
	 * @param ret
	 *            更新信息的结果（是否成功 说明：是否成功更新群信息 0 成功（自定义错误影射成其他的值） 非0 失败
	 */
	public void onGroupUpdInfo(int ret, int id, String info);

	
	/**
	 * 修改群成员属性结果
	 */
	public void onGroupUpdMemberProperty(int res, int gid);

	/**
	 * 查询群成员属性结果
	 */
	public void onGroupGetMemberProperty(int res, int gid, String infomanager);
	
	/**
	 * 旧接口
	 */
	public void onGroupGetUserList(int res, long gid, int id, byte type,
			ArrayList<Integer> vid);

	/**
	 * 多人会话推荐列表(已废弃)
	 * 
	 * @param ret
	 *            查询结果 0 成功
	 */
	public abstract void onGroupGetList(int ret, int list_ver, byte pos,
			ArrayList<STRU_GROUP_INFO> vGroupInfo);

	/**
	 * 单个群搜索接口(已废弃)
	 */
	public void onGroupGetListEx(int ret, int list_ver, byte pos,
			ArrayList<STRU_GROUP_NEW_INFO> vSearchList);
}
