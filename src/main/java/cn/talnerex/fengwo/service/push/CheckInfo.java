/*
 * Stores one pending request check: the request and response codes, an optional timeout listener,
 * extra parameters copied into a list, and the creation time that the periodic timeout task
 * compares against its 30 second limit.
 */
package cn.talnerex.fengwo.service.push;

import java.util.ArrayList;

class CheckInfo{
	
	final RequestCheckManager manager;
	int rq, rs;
	TimeoutListener timeoutListener;
	ArrayList<Object> list;
	long startTime;
	public CheckInfo(RequestCheckManager manager, int rq, int rs, TimeoutListener timeoutListener, Object... params){
		this.manager = manager;
		this.rq = rq;
		this.rs = rs;
		this.timeoutListener = timeoutListener;
		
		int count = params.length;
		// With no extra params, list stays null, so a timeout passes null to the listener or puts
		// null under the list key.
		if(count > 0){
			list = new ArrayList<Object>();
			for(int i=0;i<count;i++){
				list.add(params[i]);
			}
		}
		startTime = System.currentTimeMillis();
	}
	
	@Override
	public String toString() {
		return "CheckInfo [rq=" + rq + ", rs=" + rs + ", list=" + list
				+ ", timeoutListener=" + timeoutListener + ", startTime="
				+ startTime + "]";
	}
	
}
