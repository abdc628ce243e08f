package cn.talnerex.fengwo.Activity.setting;

/**
 * Redraws the publish counts on the UI.
 */
class MineRefreshTask implements Runnable{
	final MineAct activity;
	MineRefreshTask(MineAct activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.updateCounts();
	}
}
