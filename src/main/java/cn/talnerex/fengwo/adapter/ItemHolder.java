/*
 * Holds the title, subtitle and action button of one ContactAdapter row, together with a reference
 * to that adapter.
 */
package cn.talnerex.fengwo.adapter;

import android.widget.Button;
import android.widget.TextView;

class ItemHolder {
	final ContactAdapter owner;

	TextView titleView;
	TextView subtitleView;
	Button actionButton;

	ItemHolder(ContactAdapter softPadShowListener) {
		owner = softPadShowListener;
	}
}
