package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.PNMessage;

		/**
		 * Resends the message only on a single click with network and service ready. The message
		 * field must be set beforehand.
		 */
		class ResendClickListener extends ExtendOnClickListener{
			
			PNMessage message;
			final BubbleBase base;
			
			ResendClickListener(BubbleBase base){
				this.base = base;
			}
			
			@Override
			public void onClick(boolean networkAvailable,boolean serviceReady, boolean repeated, View v) {
				if(repeated)return;
				if (serviceReady&&networkAvailable) {
					base.resend(message); 
				}
			} 
			
		}
