package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

	/**
	 * Same behaviour as CallTipClickListener: a click with network and service ready starts a call.
	 */
	class CallStateClickListener extends ExtendOnClickListener
	{
		final BubbleCallStateTip tip;
		CallStateClickListener(BubbleCallStateTip tip){
			this.tip = tip;
		}
		@Override
		public void onClick(boolean networkAvailable,boolean serviceReady, boolean repeated, View v) {
			if(serviceReady&&networkAvailable){
				tip.StartCall(tip.getPnMessage().getIntId());
			}
		}
	}
