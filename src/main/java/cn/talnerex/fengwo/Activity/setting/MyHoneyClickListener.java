/*
 * Click handler on MineAct that launches MyHoney with the base activity and MineAct's userHoney as
 * it stands at click time; repeated clicks do nothing.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.Activity.other.MyHoney;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

class MyHoneyClickListener extends ExtendOnClickListener{
	final MineAct activity;
	MyHoneyClickListener(MineAct activity){
		this.activity = activity;
	}
	@Override
	public void onClick(boolean networkAvailable, boolean serviceReady,
			boolean repeated, View v) {
		if(repeated) return;
		MyHoney.launch(activity.getBaseAct(), activity.userHoney);
	}
};
