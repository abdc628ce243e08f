/*
 * While its handler is still available, queries TNewFriendBase for the unread count. It then sends
 * message 2 to that handler with the count in arg1.
 */
package cn.talnerex.fengwo.Activity.other;

import android.os.Handler;
import android.os.Message;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.callback.WeakActivityTask;

final class TabHostNewFriendTask extends WeakActivityTask<Handler> {
	
	final TabHostAct activity ;
	
	TabHostNewFriendTask(TabHostAct activity , Handler handler){
		super(handler) ;
		this.activity = activity ;
	}

	@Override
	public void run() {
		Handler myHandler = get();
		if (myHandler != null) {
			ItemState state = new ItemState();
			// -1 marks the count as not set, and it stays -1 in arg1 if the callback has not
			// written a value.
			state.count = -1;
			ServiceClient.getInstance().queryTable(
					"TNewFriendBase",
					new TabHostNewFriendCallback(this,state));
			Message message = myHandler.obtainMessage(2);
			message.arg1 = state.count;
			message.sendToTarget();
		}
	}
}
