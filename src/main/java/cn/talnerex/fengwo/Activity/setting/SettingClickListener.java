/*
 * Click handler on MineAct that opens SettingAct and, if settingNewIcon is visible, hides it and
 * calls DotTipState.hideTip16.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.service.DotTipState;

class SettingClickListener extends ExtendOnClickListener{
	final MineAct activity;
	SettingClickListener(MineAct activity){
		this.activity = activity;
	}
	@Override
	public void onClick(boolean networkAvailable, boolean serviceReady,
			boolean repeated, View v) {
		if(repeated){
			return;
		}
		activity.getBaseAct().openActivity(SettingAct.class);
		// Checking visibility first means hideTip16 runs only while the icon is still shown.
		if (activity.settingNewIcon.getVisibility() == View.VISIBLE) {
			activity.settingNewIcon.setVisibility(View.GONE);
			DotTipState.hideTip16();
		}
	}
};
