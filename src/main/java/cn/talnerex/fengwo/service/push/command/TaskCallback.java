/*
 * Timeout listener for PesLoginGate.queryHoneyTask2. When the pending check expires, it sends a
 * message on the given code with KEY_RESULT -1000 and the user and task ids it was built with.
 */
package cn.talnerex.fengwo.service.push.command;

import android.os.Bundle;

import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.TimeoutListener;

import java.util.ArrayList;

final class TaskCallback implements TimeoutListener {

	 
	final int userId;
	
	final int taskId;
 
	TaskCallback(int userId, int taskId) { 
	 
		this.userId = userId;
		this.taskId = taskId;
	}

	@Override
	public void onTimeout(int request, int command, ArrayList<Object> hints) {
		
		Bundle options = new Bundle();
		options.putInt("KEY_RESULT", -1000);
		options.putInt("KEY_USER_ID", userId);
		options.putInt("KEY_TASK_ID", taskId);
		
		PcpConnectionManager.getInstance().sendMessage(command, options);
	}
}
