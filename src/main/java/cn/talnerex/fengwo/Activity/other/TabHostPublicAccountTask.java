/*
 * Resets lastTimestamp to 0 and queries TPublicAccountInfo so the callback can fill it. It then
 * calls queryAccountToken with the current value.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.RemoteApi;

class TabHostPublicAccountTask implements Runnable {
	final TabHostAct activity ;
	
	TabHostPublicAccountTask(TabHostAct activity){
		this.activity = activity ;
	}
	
	@Override
	public void run() {
		activity.lastTimestamp = 0L;
		ServiceClient.getInstance().queryTable(
				"TPublicAccountInfo",
				new TabHostPublicAccountCallback(this));
		// Exceptions from the remote call are only printed, so run does not throw them.
		try {
			RemoteApi.getInstance().queryAccountToken(
					activity.lastTimestamp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
