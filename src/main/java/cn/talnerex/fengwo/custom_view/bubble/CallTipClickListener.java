package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

		/**
		 * A pressed long click starts a call to the tip message's int id.
		 */
		class CallTipClickListener extends ExtendOnClickListener
		{
			final BubbleCallStateTip tip;
			CallTipClickListener(BubbleCallStateTip tip){
				this.tip = tip;
			}
			@Override
			public void onClick(boolean longClick,boolean pressed, boolean cancel, View v) {
				if(pressed&&longClick){
					tip.StartCall(tip.getPnMessage().getIntId());
				}
			}
		}
