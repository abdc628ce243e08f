/*
 * Run 2000 ms after a tap by TracelessReadClickListener; restores the left-hand traceless hint,
 * where messages of short type 1001 get one text and all others get another.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.Activity.StringResourceIds;

class TracelessTipTask implements Runnable {
	final TracelessReadClickListener listener;
	
	TracelessTipTask(TracelessReadClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		if (listener.message.getShortMessageType() == 1001) {
			listener.base.mLeftTracelessRl.tipText.setText(StringResourceIds.an_zhu_jie_mi_gai_xin_xi_jmhcnck);
		} else {
			listener.base.mLeftTracelessRl.tipText.setText(StringResourceIds.traceless_presss_to_look);
		}
	}
}
