/*
 * Click handler on MineAct that opens MyAccountAct through the base activity; only repeated clicks
 * are filtered, with network and service state ignored.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

class MyAccountClickListener extends ExtendOnClickListener{
	final MineAct activity;
	MyAccountClickListener(MineAct activity){
		this.activity = activity;
	}
	@Override
	public void onClick(boolean networkAvailable, boolean serviceReady,
			boolean repeated, View v) {
		if(repeated){
			return;
		}
		activity.getBaseAct().openActivity(MyAccountAct.class);
	}
};
