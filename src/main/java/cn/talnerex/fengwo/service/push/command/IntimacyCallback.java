/*
 * Timeout listener registered by ContactSyncer.checkIntimacy. On timeout it posts an intimacy
 * update with result -1000 for the requesting and target user ids, and ignores the codes and
 * hints.
 */
package cn.talnerex.fengwo.service.push.command;

import cn.talnerex.fengwo.service.push.TimeoutListener;
import cn.talnerex.fengwo.service.push.sync.PushSyncContext;

import java.util.ArrayList;

final class IntimacyCallback implements TimeoutListener{
	
	final int userId;
	
	final int targetUserId;

	IntimacyCallback(int userId, int targetUserId) {
		this.userId = userId;
		this.targetUserId = targetUserId;
	}

	@Override
	public void onTimeout(int request, int command, ArrayList<Object> hints) {
		
		PushSyncContext.postIntimacyUpdate(-1000, userId,
				targetUserId, null);
	}

}
