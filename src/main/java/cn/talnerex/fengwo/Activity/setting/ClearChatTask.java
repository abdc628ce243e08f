/*
 * Background job that deletes every row of the TPNMessage and TMessageItem tables through their
 * callbacks, posts ClearChatDoneTask via runOnUiThread, and then sends message 2045 through
 * HandlerManager with MessageAct's class under KEY_CLASS.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.MessageAct;
import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;

class ClearChatTask extends WeakActivityTask<MessageSetAct>{
	final ClearChatConfirmListener clearListener;
	ClearChatTask(ClearChatConfirmListener clearListener, MessageSetAct activity){
		super(activity);
		this.clearListener = clearListener;
	}
	@Override
	public void run() {
		MessageSetAct activity = get();
		// When get() yields no activity, run returns before touching any table or sending the
		// message.
		if(null == activity){
			return;
		}

		ServiceClient.getInstance().queryTable(
				"TPNMessage", new ClearPnMessageCallback(this));
		ServiceClient.getInstance().queryTable(
				"TMessageItem", new ClearMessageItemCallback(this));
		
		//清除界面内容
		activity.runOnUiThread(new ClearChatDoneTask(this, activity));
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_CLASS", MessageAct.class);
		HandlerManager.getInstance().send(2045, bundle);
	}
}
