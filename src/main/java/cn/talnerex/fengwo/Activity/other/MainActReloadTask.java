/*
 * Posted to the UI thread by LoadMasterInfoTask when no auth key is stored; calls hideEntry.
 */
package cn.talnerex.fengwo.Activity.other;

class MainActReloadTask implements Runnable {
	
	final LoadMasterInfoTask task ;
	final MainAct activity ;
	
	MainActReloadTask(LoadMasterInfoTask task, MainAct activity){
		this.task = task ;
		this.activity = activity ;
	}

	@Override
	public void run() {
		activity.hideEntry();
	}
}
