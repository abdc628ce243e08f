/*
 * Click handler that opens the large avatar preview screen from the given PhoneNestAssistantAct,
 * passing along the tapped view.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.Activity.setting.AvatarPreViewAct;

final class AvatarPreviewClickListener implements View.OnClickListener {
	
	final PhoneNestAssistantAct activity ;
	
	AvatarPreviewClickListener(PhoneNestAssistantAct activity){
		this.activity = activity ;
	}

	@Override
	public void onClick(View v) {
		// 进入大图预览
		AvatarPreViewAct.start(activity,
				10000, v, "", 0);
	}
}
