/*
 * When the share button is clicked, opens WXEntryActivity for the bound post, passing the flag
 * value shown, from the clicked view's context.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.Activity.wxapi.WXEntryActivity;
import cn.talnerex.fengwo.model.HoneyPosted;

class PostClickListener2 implements View.OnClickListener{
	final FeedAdapter owner;
	final HoneyPosted posted;
	PostClickListener2(FeedAdapter owner, HoneyPosted posted) {
		this.owner = owner;
		this.posted = posted;
	}
	@Override
	public void onClick(View v) {
		WXEntryActivity.startWithFlags(v.getContext(), posted, -268435456);
	}
}
