/*
 * Register-screen button that opens LoginAct for a SINA login, with an empty string argument.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

final class SinaLoginClickListener implements View.OnClickListener {
	
	final RegisterAct activity ;
	SinaLoginClickListener(RegisterAct activity){
		this.activity = activity ;
	}

	@Override
	public void onClick(View v) {
		LoginAct.launch(activity,
				"", LoginAct.ELoginType.SINA);
	}
}
