package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

		/**
		 * A click with network and service ready starts a call to the tip message's int id.
		 */
		class CallTipClickListener extends ExtendOnClickListener
		{
			final BubbleCallStateTip tip;
			CallTipClickListener(BubbleCallStateTip tip){
				this.tip = tip;
			}
			@Override
			public void onClick(boolean networkAvailable,boolean serviceReady, boolean repeated, View v) {
				if(serviceReady&&networkAvailable){
					tip.StartCall(tip.getPnMessage().getIntId());
				}
			}
		}
