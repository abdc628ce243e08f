/*
 * Holds a call-state row's icon and text views plus the owning BubbleCallStateTip.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.widget.ImageView;
import android.widget.TextView;

		class CallStateViewHolder {
			ImageView icon;
			TextView textView;
			final BubbleCallStateTip tip;
			CallStateViewHolder(BubbleCallStateTip tip){
				this.tip = tip;
			}
		}
