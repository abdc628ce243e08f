/*
 * Database callback that sets a user's friend state in the user config table. A missing record is
 * inserted without any notification. A different state updates the record, resets the per-user
 * flags, and sends a change notification.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserConfigTable;

class FriendsStateUpdater implements DataTableCallback{
	
	final UserConfigManager manager;
	final int userId, friendsState;
	FriendsStateUpdater(UserConfigManager manager, int userId, int friendsState){
		this.manager = manager;
		this.userId = userId;
		this.friendsState = friendsState;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		UserConfigTable configTable = (UserConfigTable)adapter;
		UserConfig config;
		boolean changed = false;
		// A fresh insert leaves changed false, so listeners are not told about new records.
		if((config = configTable.getByUserId(userId)) == null){
			//新建用户时, 亲密度和见面时间属性必定为0. 所以这里不必处理
			config = new UserConfig();
			config.setUserId(userId);
			config.setFriendsState(friendsState);
			configTable.insertConfig(config);
		}else if(changed = (config.getFriendsState() != friendsState)){
			//若原本不是黑名单或好友, 则将亲密度设为 0, 否则保持不变
			//默认亲密度和见面时间是保持不变, 但如果原先不是黑名单或好友, 则必须要被设为 0
			if(config.getFriendsState() == 0){
				// Intimacy and meet time are cleared only when the old state was 0. Other
				// transitions keep both values.
				config.setIntimacy(0);
				config.setMeetTime(0);
			}
			config.setFriendsState(friendsState);
			//并重置:拒绝好友请求标志
			config.setIsRefuseFriendRq(0);
			//并重置:对方是否已发送第一次聊天的临时标志
			config.setIsFirstChat((short)0);
			// Each real state change also clears the refuse-request flag and the first-chat flag
			// before the single update.
			configTable.updateConfig(config);
		}
		//通知 user config 改变
		if(changed){
			manager.notifyUserConfigChanged(config);
		}
	}
	@Override
	public void onComplete(){}
	
}
