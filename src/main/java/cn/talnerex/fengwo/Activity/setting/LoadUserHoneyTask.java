/*
 * Loads MineAct's honey record through LoadUserHoneyCallback, stores it in userHoney, then
 * refreshes the display now or marks it for later.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.UserHoney;
import cn.talnerex.fengwo.service.ServiceClient;

class LoadUserHoneyTask extends WeakActivityTask<MineAct>{
	final MineAct activity;
	LoadUserHoneyTask(MineAct activity, MineAct act) {
		super(act);
		this.activity = activity;
	}
	@Override
	public void run() {
		MineAct activity = get();
		if(null == activity){
			return;
		}
		
		ItemState honeyItem = new ItemState();
		ServiceClient.getInstance().queryTable(
				"TUserHoney", new LoadUserHoneyCallback(this, honeyItem, activity));
		// A null record leaves userHoney and the display as they were.
		if (honeyItem.data != null){
			activity.userHoney = (UserHoney) honeyItem.data;
			// When paused, bit 0x20 (32) is set, the value MineRefreshRunnable tests before
			// calling updateHoney; otherwise RefreshMineTask calls updateHoney on the UI thread.
			if(activity.isPaused()){
				// refresh later, once the page is shown again
				activity.stateFlags |= 0x20;
			}else{
				activity.getActivity().runOnUiThread(new RefreshMineTask(this, activity));
			}
		}
	}
	
}
