/*
 * Delayed task that puts the background grid into its refreshing state.
 */
package cn.talnerex.fengwo.Activity.other.bg_select;

class BgDownRefreshTask implements Runnable {

	final BgDownPreDrawListener listener;
	
	BgDownRefreshTask(BgDownPreDrawListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.gridView.setRefreshing();
	}
}
