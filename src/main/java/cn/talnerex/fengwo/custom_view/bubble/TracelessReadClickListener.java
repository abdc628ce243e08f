/*
 * Shows a temporary hint when a traceless bubble is tapped rather than held. Unless the message
 * state is 3 or 7, or its read state is 1, the hint text changes, and a task posted 2000 ms later
 * restores it.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.utils.DeviceUtils;

class TracelessReadClickListener extends ExtendOnClickListener {
	final BubbleTracelessBase base;
	PNMessage message;

	TracelessReadClickListener(BubbleTracelessBase base) {
		this.base = base;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean serviceReady,
			boolean repeated, View view) {
		if (repeated) {
			return;
		}
		if (message.getState() != 3
				&& message.getReadState() != 1
				&& message.getState() != 7) {
			// Direction 1 uses the right layout and adds 7.5 dp of top padding, which
			// TracelessTipResetTask later clears. Other directions use the left layout, and
			// TracelessTipTask picks the restored text.
			if (message.getDirection() == 1) {
				base.mRightTracelessRl.tipText
						.setText(StringResourceIds.an_zhu_cai_neng_cha_kan);
				base.mRightTracelessRl.tipText.setPadding(0,
						DeviceUtils.dpToPx(base.getContext(), 7.5F), 0, 0);
				base.getHandler().postDelayed(new TracelessTipResetTask(this),
						2000L);
			} else {
				base.mLeftTracelessRl.tipText
						.setText(StringResourceIds.an_zhu_cai_neng_cha_kan);
				base.getHandler().postDelayed(new TracelessTipTask(this),
						2000L);
			}
		}
	}
}
