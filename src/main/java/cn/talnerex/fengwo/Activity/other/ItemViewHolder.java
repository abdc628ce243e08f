/*
 * Row view holder that caches the number text, title text and action button views.
 */
package cn.talnerex.fengwo.Activity.other;

import android.widget.Button;
import android.widget.TextView;

class ItemViewHolder {

	ItemViewHolder() {

	}

	TextView numberView;
	TextView titleView;
	Button actionButton;
}
