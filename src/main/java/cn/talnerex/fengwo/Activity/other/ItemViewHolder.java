package cn.talnerex.fengwo.Activity.other;

import android.widget.Button;
import android.widget.TextView;

class ItemViewHolder {

	ItemViewHolder() {

	}

	TextView titleView;
	Button actionButton;
}
