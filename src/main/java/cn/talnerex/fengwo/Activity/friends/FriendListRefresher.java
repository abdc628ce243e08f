/*
 * Rebuilds FriendAct's friend list. It sets the search hint from the friend count, re-adds the
 * header only while loading is set, reuses one FriendListAdapter, and shows either the list or the
 * empty layout.
 */
package cn.talnerex.fengwo.Activity.friends;

import cn.talnerex.fengwo.adapter.FriendListAdapter;
import cn.talnerex.fengwo.Activity.StringResourceIds;

class FriendListRefresher implements Runnable {
	final FriendsRefreshTask owner;
	
	FriendListRefresher(FriendsRefreshTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		FriendAct act = owner.get();
		if (act == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		// The hint is the cursor's row count followed by a string resource; 12 rows give "12" plus
		// that suffix.
		sb.append(act.cursor.getCount());
		String sub = owner.owner.getString(StringResourceIds.ge_hao_you);
		sb.append(sub);
		String searchHint = sb.toString();
		act.searchEdit.setHint(searchHint);

		// The adapter is detached first, so the header is removed and re-added before the adapter
		// is attached again.
		act.friendList.setAdapter(null);
		// remove header view
		if (act.headerView != null) {
			act.friendList.removeHeaderView(act.headerView);
		}
		
		if (owner.owner.loading) {
			act.friendList.setAdapter(null);
			act.friendList.addHeaderView(act.headerView);
			owner.owner.refreshHeader();
		}
		
			
			
		if(act.adapter == null) {
			act.adapter = new FriendListAdapter(act, null, null);
		}
		
		act.friendList.setAdapter(act.adapter);
		act.adapter.updateCursor(act.cursor, act.letterMap);
	    // The empty layout appears only when the list is empty and loading is false.
	    if(act.friendList.getAdapter().isEmpty() && !owner.owner.loading) {
			owner.owner.initBaseLayout();
	   } else {
		owner.owner.hideEmptyView(); 
	    }
	}
}
