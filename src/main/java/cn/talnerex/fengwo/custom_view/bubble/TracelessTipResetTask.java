/*
 * Run 2000 ms after a tap by TracelessReadClickListener; restores the right-hand traceless hint to
 * its default send text and removes the 7.5 dp top padding added there.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.Activity.StringResourceIds;

class TracelessTipResetTask implements Runnable {
	final TracelessReadClickListener listener;
	
	TracelessTipResetTask(TracelessReadClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.base.mRightTracelessRl.tipText.setText(StringResourceIds.traceless_send_tip);
		listener.base.mRightTracelessRl.tipText.setPadding(0, 0, 0, 0);
	}
}
