/*
 * Runs every few seconds under the manager's lock and expires pending request checks older than 30
 * seconds. For each expired check it calls that check's listener, or sends a -1000 result on the
 * response code, and then drops the check. When no checks are left, it stops the timer.
 */
package cn.talnerex.fengwo.service.push;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

class CheckInfoTimeoutTask extends TimerTask{
	
	final RequestCheckManager manager;
	CheckInfoTimeoutTask(RequestCheckManager manager){
		this.manager = manager;
	}
	
	@Override
	public void run() {
		synchronized(manager.lock){
			int count = manager.checks.size();
			if(count > 0){
				Iterator<Map.Entry<Object, CheckInfo>> it = manager.checks.entrySet().iterator();
				Map.Entry<Object, CheckInfo> entry;
				// Keys are copied into a separate list first, because removing entries while
				// walking the map's own iterator would throw ConcurrentModificationException.
				List<Object> idList = new ArrayList<Object>();
				while(it.hasNext()){
					entry = it.next();
					if(entry != null){
						idList.add(entry.getKey());
					}
				}
				Object id;
				for(int i=0;i<idList.size();i++){
					id = idList.get(i);
					CheckInfo checkInfo = manager.checks.get(id);	//里面检测是否超时
					if(checkInfo != null){
						long startTime = checkInfo.startTime;
						if(System.currentTimeMillis() - startTime > 30 * 1000){
							if(checkInfo.timeoutListener != null){
								checkInfo.timeoutListener.onTimeout(checkInfo.rq, checkInfo.rs, checkInfo.list);
							}else{
								// With no listener, the timeout is reported as result -1000 on the
								// response code, carrying the original params list.
								Bundle data = new Bundle();
								data.putInt("KEY_RESULT", -1000);
								data.putSerializable("KEY_LIST", checkInfo.list);
								PcpConnectionManager.getInstance().sendMessage(checkInfo.rs, data);
							}
							//超时以后移除
							manager.checks.remove(id);
						}else{
							// Entries are scanned in map insertion order, so the scan stops at the
							// first entry that has not expired yet.
							return;
						}
					}
				}
			}else{
				// The flag is cleared so that the next addCheck builds and schedules a new timer.
				manager.timerStarted = false;
				manager.stopTimer();
			}
		}
	}
	
}
