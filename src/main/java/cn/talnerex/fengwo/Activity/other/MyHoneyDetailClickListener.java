/*
 * Opens HoneyDetailAct. If the red tip badge is showing, it also calls DotTipState.hideTip32 and
 * hides the badge.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.Activity.setting.HoneyDetailAct;
import cn.talnerex.fengwo.service.DotTipState;
import cn.talnerex.fengwo.utils.ViewUtils;

final class MyHoneyDetailClickListener implements View.OnClickListener{
	final MyHoney myHoney;
	
	MyHoneyDetailClickListener(MyHoney myHoney) {
		this.myHoney = myHoney;
	}

	@Override
	public void onClick(View v) {
		myHoney.openActivity(HoneyDetailAct.class);
		// 隐藏红点
		if (ViewUtils.isVisible(myHoney.redTipIcon)) {
			DotTipState.hideTip32();
			ViewUtils.setVisibilityIfChanged(myHoney.redTipIcon, View.GONE);
		}
	}
}
