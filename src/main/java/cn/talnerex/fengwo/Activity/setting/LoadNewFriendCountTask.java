/*
 * Counts unread new-friend rows from TNewFriendBase through NewFriendCountCallback, sends message
 * 2 with the count in arg1 to the Handler, then updates dot tip flag 1.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.os.Handler;
import android.os.Message;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.DotTipState;
import cn.talnerex.fengwo.service.ServiceClient;

class LoadNewFriendCountTask extends WeakActivityTask<Handler>{
	
	final MineAct activity;
	LoadNewFriendCountTask(MineAct activity, Handler act) {
		super(act);
		this.activity = activity;
	}

	@Override
	public void run() {
		final Handler handler = get();
		if(null == handler){
			return; 
		}
		
		ItemState state = new ItemState();
		state.count = -1;
		ServiceClient.getInstance().queryTable(
				"TNewFriendBase", 
				new NewFriendCountCallback(this, state));
		
		// The message goes out even when the count is still -1, so arg1 can be negative.
		Message message = handler.obtainMessage(2);
		message.arg1 = state.count;
		message.sendToTarget();
		// A positive count sets tip flag 1 to that count; 0 or -1 hides tip 1 only if the flag is
		// set.
		if(state.count > 0){
        	DotTipState.setTipFlag(1,
            		state.count);
        }else{
        	if(DotTipState.hasTipFlag(1)){
        		DotTipState.hideTip1();
        	}
        }
	}
}
