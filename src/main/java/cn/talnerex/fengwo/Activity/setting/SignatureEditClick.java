/*
 * Opens PersonalSignatureEditAct titled ge_xing_qian_ming and filled with the user's signature, or
 * with an empty string while userDetail is not yet loaded.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;

class SignatureEditClick implements View.OnClickListener {
	final MyPublishAct activity;
	
	SignatureEditClick(MyPublishAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PersonalSignatureEditAct.start(
				activity, 
				StringResourceIds.ge_xing_qian_ming, 
				activity.userDetail != null ? activity.userDetail.getSignature() : "");
	}
}
