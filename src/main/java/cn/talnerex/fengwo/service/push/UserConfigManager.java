/*
 * Lazily created single instance that queues user-config edits onto the user config table through
 * one callback per kind of edit. Edits for user id 0 are ignored. Each callback writes the record
 * and then calls back into notifyUserConfigChanged, either directly or through
 * saveUserConfigChange.
 */
package cn.talnerex.fengwo.service.push;

import android.os.Bundle;

import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.data.db.UserConfigTable;

public class UserConfigManager {
	
	private static UserConfigManager instance;
	
	public static UserConfigManager getInstance(){
		if(instance == null){
			instance = new UserConfigManager();
		}
		return instance;
	}
	
	//构造函数, 内部使用, 以防止外部调用
	private UserConfigManager(){};
	
	/**
	 * 
	 * @param userId
	 * @param intimacy
	 * @param meetTime
	 * @param callCount
	 * 执行一系列可能的初始化操作
	 */
	public void updateIntimacy(final int userId, final int intimacy, final long meetTime, final int callCount) {
		// A user id of 0 is skipped, so no record is created for it.
		if(userId != 0){
			//将好友用户初始化到表中
			DBManager.getInstance().runInTable("TUserConfig", new UserConfigIntimacyUpdater(this, userId, intimacy, meetTime, callCount));
		}
	}
	
	/**
	 * Only the user id is sent with message 1000012. Receivers must reload the record themselves.
	 */
	final void notifyUserConfigChanged(final UserConfig config){
		//对 UserConfig 的任何更新, 都需要发送通知
		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", config.getUserId());
		PcpConnectionManager.getInstance().sendMessage(1000012, data);
	}
	
	void saveUserConfigChange(UserConfigTable configTable, UserConfig config, UserConfig prevConfig){
		// equals returns false for a null prevConfig, so a new record is always inserted and
		// announced. An equal prior record is left as it is.
		if(!config.equals(prevConfig)){
			// A null prevConfig marks a record that did not exist before, so it is inserted rather
			// than updated.
			if(prevConfig == null){
				configTable.insertConfig(config);
			}else{
				configTable.updateConfig(config);
			}
			//通知 user config 改变
			notifyUserConfigChanged(config);
		}
	}
	
	/**
	 * 
	 * @param userId
	 * @param friendsState
	 * 更新对方的好友状态
	 */
	public void updateFriendsState(final int userId, final int friendsState) {
		if(userId != 0){
			//将好友用户初始化到表中
			DBManager.getInstance().runInTable("TUserConfig", new FriendsStateUpdater(this, userId, friendsState));
		}
	}
	
	/**
	 * 
	 * @param userId
	 * @param fromType
	 * 更新好友用户新老等信息
	 */
	public void updateFromType(final int userId, final int fromType){
		// As with the other update methods, a user id of 0 queues no work.
		if(userId != 0){
			DBManager.getInstance().runInTable("TUserConfig", new FromTypeUpdater(this, userId, fromType));
		}
	}
	
	/**
	 * @param userId
	 * @param friendsState
	 * @param fromType
	 * 更新好友状态及来源类型
	 */
	public void updateFriendsStateAndFromType(final int userId, final int friendsState, final int fromType){
		// Friend state and from-type are set in one table pass, so only one change notification
		// can come from this call.
		if(userId != 0){
			DBManager.getInstance().runInTable("TUserConfig", new FriendsStateFromTypeUpdater(this, userId, friendsState, fromType));
		}
	}
	
}
