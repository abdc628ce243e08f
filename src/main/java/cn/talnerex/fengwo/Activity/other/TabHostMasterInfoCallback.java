/*
 * Table callback that finds the master record for the last login user id kept in the main settings
 * store, and copies it into the supplied MasterInfo with clone.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;

class TabHostMasterInfoCallback implements DataTableCallback {
	
	final TabHostAct activity ;
	final MasterInfo info ;
	
	TabHostMasterInfoCallback(TabHostAct activity , MasterInfo info){
		this.activity = activity ;
		this.info = info ;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		MasterInfo masterInfo = ((MasterInfoTableAdapter) adapter).findByUserId(
				SettingsManager.getInstance().getMainStore()
						.getInt("SDKEY_LAST_LOGIN_USER_ID", 0));
		// When findByUserId returns null, info keeps its previous contents.
		if (masterInfo != null)
			info.clone(masterInfo);
	}

	@Override
	public void onComplete() {
		
	}

}
