/*
 * Orders HoneyPosted items by commit time, newest first.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.model.HoneyPosted;

import java.util.Comparator;

class PostedTimeComparator implements Comparator {
	final MyPublishAct activity;
	
	PostedTimeComparator(MyPublishAct activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// The raw Comparator casts both arguments, so any other element type fails with
		// ClassCastException.
		return compareCommitTime((HoneyPosted)lhs, (HoneyPosted)rhs);
	}

	/**
	 * Example: commit times 200 and 100 give -1, so the item at 200 sorts first. Swapping them
	 * gives 1.
	 */
	public int compareCommitTime(HoneyPosted h1, HoneyPosted h2) {
		// newest first; equal times compare as equal
		return h1.getCommitDT() > h2.getCommitDT() ? -1 : (h1.getCommitDT() < h2.getCommitDT() ? 1 : 0);
	}
}
