/*
 * Register-screen button that opens LoginAct for a TENCENT login, with an empty string argument.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

final class TencentLoginClickListener implements View.OnClickListener {
	
	final RegisterAct activity ;
	
	TencentLoginClickListener(RegisterAct activity){
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View v) {
		LoginAct.launch(activity,
				"", LoginAct.ELoginType.TENCENT);
	}
}
