/*
 * Database callback that sets a user's intimacy, meet time and call count, creating the record if
 * it is missing. It then lets the manager decide whether to insert, update or skip.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserConfigTable;

class UserConfigIntimacyUpdater implements DataTableCallback{
	
	final UserConfigManager manager;
	final int userId, intimacy, callCount; final long meetTime;
	UserConfigIntimacyUpdater(UserConfigManager manager, int userId, int intimacy, long meetTime, int callCount){
		this.manager = manager;
		this.userId = userId;
		this.intimacy = intimacy;
		this.meetTime = meetTime;
		this.callCount = callCount;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		UserConfigTable configTable = (UserConfigTable)adapter;
		UserConfig config, prevConfig = null;
		if((config = configTable.getByUserId(userId)) == null){
			config = new UserConfig();
			config.setUserId(userId);
		}else{
			// The clone keeps the before-state, so an unchanged result writes nothing and sends no
			// notification.
			prevConfig = config.clone();
		}
		config.setIntimacy(intimacy);
		config.setMeetTime(meetTime);
		config.setCallCount(callCount);
		//若亲密度和见面时间都不存在, 则重置相关属性
		if(intimacy == 0 && meetTime == 0){
			// Intimacy 0 together with meet time 0 also clears the first-chat and refuse-request
			// flags.
			config.setIsFirstChat((short)0);
			config.setIsRefuseFriendRq(0);
		}
		manager.saveUserConfigChange(configTable, config, prevConfig);
	}
	@Override
	public void onComplete(){}
	
}
