/*
 * Click handler for the Mine tab that only logs an event through PNApplication.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.PNApplication;

final class TabHostMineClickListener implements View.OnClickListener {
	
	final TabHostAct activity ;
	
	TabHostMineClickListener(TabHostAct activity){
		this.activity = activity ;
	}

	@Override
	public void onClick(View v) {
		PNApplication.logEvent("3","点击我的");
	}
	
}
