/*
 * Posted to the UI thread by LoadMasterInfoTask when an auth key exists; starts the activity's
 * login task with false.
 */
package cn.talnerex.fengwo.Activity.other;

final class MainActShowLoginTask implements Runnable {
	
	final LoadMasterInfoTask task ;
	final MainAct activity ;
	
	MainActShowLoginTask(LoadMasterInfoTask task, MainAct activity){
		this.task = task ;
		this.activity = activity ;
	}

	@Override
	public void run() {
		activity.startLoginTask(false);
	}
	
}
