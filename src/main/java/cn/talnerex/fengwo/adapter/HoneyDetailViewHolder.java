/*
 * Caches one honey record row's date header, item layout, event and result views.
 */
package cn.talnerex.fengwo.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class HoneyDetailViewHolder {
	TextView dateView;
	RelativeLayout accountItem;
	TextView eventView;
	TextView eventResultView;

	final HoneyDetailAdapter adapter;
	
	HoneyDetailViewHolder(HoneyDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
