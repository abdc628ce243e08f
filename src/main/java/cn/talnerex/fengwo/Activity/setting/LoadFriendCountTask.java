/*
 * Counts friends for MineAct: it queries TFriend with FriendCountCallback filling an ItemState,
 * then sends message 1 with the count in arg1 to the Handler.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.os.Handler;
import android.os.Message;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.ServiceClient;

class LoadFriendCountTask extends WeakActivityTask<Handler>{
	final MineAct activity;
	LoadFriendCountTask(MineAct activity, Handler act){
		super(act);
		this.activity = activity;
	}
	@Override
	public void run() {
		final Handler handler = get();
		if(null == handler){
			return;
		}
		ItemState itemState = new ItemState();
		// -1 means no count; it stays negative unless the callback wrote a value before queryTable
		// returned, and then nothing is sent.
		itemState.count = -1;
		ServiceClient.getInstance().queryTable(
				"TFriend", 
				new FriendCountCallback(this, itemState));
		if(itemState.count >= 0){
			Message message = handler.obtainMessage(1);
			message.arg1 = itemState.count;
			message.sendToTarget();
		}
	}
}
