/*
 * Forwards a click on one private-album thumbnail to the FeedAdapter's listener as onPostClicked,
 * with that slot's index and post; with no listener set, the click is ignored.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.model.HoneyPosted;

class ImageClickListener implements View.OnClickListener{
	final int position;
	final HoneyPosted[] posteds;
	final FeedAdapter owner;
	ImageClickListener(FeedAdapter owner, int position, HoneyPosted[] posteds) {
		this.owner = owner;
		this.position = position;
		this.posteds = posteds;
	}
	@Override
	public void onClick(View v) {
		if(owner.clickListener != null) {
			owner.clickListener.onPostClicked(v, position, posteds[position]);
		}
	}
}
