/*
 * Holds a voice-call tip row's text view and its owning BubbleVoiceCallTip.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.widget.TextView;

		class CallTipViewHolder {
			TextView textView;
			final BubbleVoiceCallTip tip;
			CallTipViewHolder(BubbleVoiceCallTip tip){
				this.tip = tip;
			}
		}
