package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

/**
 * Opens the account page; ignores double clicks.
 */
class MyAccountClickListener extends ExtendOnClickListener{
	final MineAct activity;
	MyAccountClickListener(MineAct activity){
		this.activity = activity;
	}
	@Override
	public void onClick(boolean isFavTouchReleased, boolean waitTimeIsUp,
			boolean isDoubleClick, View v) {
		if(isDoubleClick){
			return;
		}
		activity.getBaseAct().openActivity(MyAccountAct.class);
	}
};
