/*
 * Click handler on MineAct that opens InviteFriendsAct through the base activity, ignoring
 * repeated clicks; network and service flags are not consulted.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

class InviteFriendsClickListener extends ExtendOnClickListener{

	final MineAct activity;
	InviteFriendsClickListener(MineAct activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(boolean networkAvailable, boolean serviceReady,
			boolean repeated, View v) {
		if (!repeated) {
			activity.getBaseAct().openActivity(InviteFriendsAct.class);
        }
	}
};
