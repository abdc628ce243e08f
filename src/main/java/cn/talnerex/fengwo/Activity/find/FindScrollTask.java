/*
 * Puts the feed list into its refreshing state; FindPreDrawListener posts it after a delay.
 */
package cn.talnerex.fengwo.Activity.find;

class FindScrollTask implements Runnable {
	


	final FindPreDrawListener preDrawListener;
	
	FindScrollTask(FindPreDrawListener preDrawListener) {this.preDrawListener= preDrawListener;}
	
	@Override
	public void run() {
		preDrawListener.findAct.listView.setRefreshing();
	}
}
