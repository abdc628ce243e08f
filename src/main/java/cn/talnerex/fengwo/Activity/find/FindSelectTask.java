/*
 * Jumps the feed list to its first row, expands the top bar and then starts a refresh.
 */
package cn.talnerex.fengwo.Activity.find;

import android.widget.ListView;

class FindSelectTask implements Runnable {
	


	final FindAct findAct;
	
	FindSelectTask(FindAct findAct) {this.findAct= findAct;}
	
	@Override
	public void run() {
		((ListView)findAct.listView.getRefreshableView()).setSelection(0);
		findAct.topBarLayout.expand();
		findAct.listView.setRefreshing();
	}
}
