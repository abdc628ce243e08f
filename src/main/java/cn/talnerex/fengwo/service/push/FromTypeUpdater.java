/*
 * Database callback that sets a user's from-type and hands the result to the manager. The manager
 * inserts or updates the record and notifies only if the record really changed.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserConfigTable;

class FromTypeUpdater implements DataTableCallback{
	
	final UserConfigManager manager;
	final int userId, fromType;
	FromTypeUpdater(UserConfigManager manager, int userId, int fromType){
		this.manager = manager;
		this.userId = userId;
		this.fromType = fromType;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		UserConfigTable configTable = (UserConfigTable)adapter;
		UserConfig config, prevConfig = null;
		if((config = configTable.getByUserId(userId)) == null){
			config = new UserConfig();
			config.setUserId(userId);
		}else{
			// The clone keeps the before-state for comparison. A null prevConfig tells
			// saveUserConfigChange to insert rather than update.
			prevConfig = config.clone();
		}
		config.setFromType(fromType);
		manager.saveUserConfigChange(configTable, config, prevConfig);
	}
	@Override
	public void onComplete(){}
	
}
