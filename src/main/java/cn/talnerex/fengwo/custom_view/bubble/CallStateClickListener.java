package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

	/**
	 * Same behaviour as CallTipClickListener: a pressed long click starts a call.
	 */
	class CallStateClickListener extends ExtendOnClickListener
	{
		final BubbleCallStateTip tip;
		CallStateClickListener(BubbleCallStateTip tip){
			this.tip = tip;
		}
		@Override
		public void onClick(boolean longClick,boolean pressed, boolean cancel, View v) {
			if(pressed&&longClick){
				tip.StartCall(tip.getPnMessage().getIntId());
			}
		}
	}
