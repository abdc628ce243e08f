/*
 * Callback for FeedAdapter clicks; indexInList is the slot within the album or avatar row, not the
 * feed position.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.model.RecentOnlineUser;

public interface ItemClickListener {
	public void onPostClicked(View sourceView, int indexInList, HoneyPosted post);
	public void onUserClicked(View sourceView, int indexInList, RecentOnlineUser user);
}
