package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.PNMessage;

		/**
		 * Resends the message only on a pressed long click. The message field must be set
		 * beforehand.
		 */
		class ResendClickListener extends ExtendOnClickListener{
			
			PNMessage message;
			final BubbleBase base;
			
			ResendClickListener(BubbleBase base){
				this.base = base;
			}
			
			@Override
			public void onClick(boolean longClick,boolean pressed, boolean cancel, View v) {
				if(cancel)return;
				if (pressed&&longClick) {
					base.resend(message); 
				}
			} 
			
		}
