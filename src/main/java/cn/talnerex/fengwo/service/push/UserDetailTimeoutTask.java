/*
 * Periodic task that fails user-detail requests pending longer than 30 seconds. It reports
 * TIME_OUT to each waiting listener and drops their list. It cancels the manager's timer once no
 * requests remain.
 */
package cn.talnerex.fengwo.service.push;

import java.util.List;
import java.util.TimerTask;

class UserDetailTimeoutTask extends TimerTask{
	final PesUserDetailManager manager;
	UserDetailTimeoutTask(PesUserDetailManager manager){
		this.manager = manager;
	}
	
	@Override
	public void run() {
		synchronized(manager.lock){
			int size = manager.requestTimes.size();
			if(size > 0){
				long currentTime = System.currentTimeMillis();
				int keyIndex, key;
				long startTime;
				List list;
				int listSize;
				// The loop walks backwards, so removing an entry does not shift the indexes still
				// to be visited.
				for(int i=size-1;i>=0;i--){
					startTime = manager.requestTimes.valueAt(i);
					// A start time of 0 is skipped and never times out.
					if(startTime != 0l && currentTime - startTime > 30 * 1000){
						
						keyIndex = manager.requestTimes.keyAt(i);
						key = keyIndex;
						manager.requestTimes.remove(keyIndex);
						
						list = manager.listeners.get(keyIndex);
						if(list != null){
							listSize = list.size();
							UserDetailListener listener;
							for(int j=0;j<listSize;j++){
								// Each listener is removed from the head of the list, so they are
								// called in the order they were added.
								listener = (UserDetailListener)list.remove(0);
								if(listener != null){
									listener.onUserDetailError(key, PesUserDetailManager.EOnGetUserDetail.TIME_OUT);
								}
							}
							manager.listeners.remove(key);
						}
					}
				}
			}else{
				// The timer is cancelled when no requests are pending.
				manager.cancelTimer();
			}
		}
	}
	
}
