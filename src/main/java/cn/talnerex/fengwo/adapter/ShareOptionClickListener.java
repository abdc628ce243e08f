/*
 * Click handler for a share-option icon; a click calls onComplete on the action of the option
 * captured at bind time.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.model.ShareOption;

class ShareOptionClickListener implements View.OnClickListener {

	final ShareOptionAdapter adapter;

	final ShareOption option;

	ShareOptionClickListener(ShareOptionAdapter adapter, ShareOption option) {
		this.adapter = adapter;
		this.option = option;
	}

	@Override
	public void onClick(View view) {
		option.getAction().onComplete();
	}
}
