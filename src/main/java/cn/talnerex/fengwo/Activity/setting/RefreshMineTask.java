/*
 * Runnable that LoadUserHoneyTask posts to the UI thread to call MineAct.updateHoney.
 */
package cn.talnerex.fengwo.Activity.setting;

class RefreshMineTask implements Runnable{
	final LoadUserHoneyTask parent;
	final MineAct activity;
	RefreshMineTask(LoadUserHoneyTask parent, MineAct activity){
		this.parent = parent;
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.updateHoney();
	}
}
