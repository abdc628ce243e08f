/*
 * Caches the icon and label views of one share-option cell for reuse in bindView.
 */
package cn.talnerex.fengwo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShareOptionHolder {
	ImageView icon;

	TextView label;

	final ShareOptionAdapter adapter;

	ShareOptionHolder(ShareOptionAdapter adapter) {
		this.adapter = adapter;
	}
}
