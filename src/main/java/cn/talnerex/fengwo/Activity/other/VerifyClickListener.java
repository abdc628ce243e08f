/*
 * Submit handler for the verification code screen: blank input is ignored, otherwise the click is
 * logged, awaitingVerify is set to true and the code goes to submitVerifyCode.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.utils.StringUtils;

class VerifyClickListener implements View.OnClickListener {
	
	final BaseVeifyAct activity;
	
	VerifyClickListener(BaseVeifyAct activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View buttonView) {
		String verifyCode = ((BaseVeifyAct) activity).codeInput.getText().toString();
		if (!StringUtils.isBlank(verifyCode)) {
			PNApplication.logEvent("7", "点击验证码确定");
			activity.awaitingVerify = true;
			activity.submitVerifyCode(verifyCode);
		}
	}
}
