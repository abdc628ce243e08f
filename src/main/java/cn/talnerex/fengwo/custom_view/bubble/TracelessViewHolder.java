/*
 * View holder caching a traceless bubble's time, avatar, hint, name and retry views, all assigned
 * after construction.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class TracelessViewHolder {
	final BubbleTracelessBase base;
	TextView timeText;
	ImageView avatar;
	TextView tipText;
	TextView nameText;
	ImageButton retryButton;

	TracelessViewHolder(BubbleTracelessBase base) {
		this.base = base;
	}
}
