/*
 * Main-thread step, posted by NewFriendBadgeUpdater, that shows an ItemState count in a badge
 * TextView.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.view.View;
import android.widget.TextView;

import cn.talnerex.fengwo.model.ItemState;

class BadgeTextUpdater implements Runnable {
	final NewFriendBadgeUpdater holder;
	final ItemState result;
	final TextView view;

	BadgeTextUpdater(NewFriendBadgeUpdater holder2,
			ItemState result2, TextView hintView) {
		this.holder = holder2;
		this.result = result2;
		this.view = hintView;
	}

	@Override
	public void run() {
		// Zero, or the initial -1, hides the badge; INVISIBLE keeps its layout space.
		if (result.count > 0) {
			this.view.setVisibility(View.VISIBLE);
			this.view.setText(String.valueOf(result.count));
		} else {
			this.view.setVisibility(View.INVISIBLE);
		}
	}
}
