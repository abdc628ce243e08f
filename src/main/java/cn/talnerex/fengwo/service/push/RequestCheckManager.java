/*
 * Lazily created single instance that tracks pending request checks keyed by caller-supplied
 * objects. While any checks exist, it runs a timer that expires them after 30 seconds. All map and
 * timer access goes through one lock shared with the timeout task.
 */
package cn.talnerex.fengwo.service.push;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;

public class RequestCheckManager {
	private static RequestCheckManager instance;
	public static RequestCheckManager getInstance(){
		if(instance == null){
			instance = new RequestCheckManager();
		}
		return instance;
	}
	
	//构造函数, 内部使用, 以防止外部调用
	private RequestCheckManager(){};
	
	Object lock = new Object();
	/**
	 * Insertion order matters here, because the timeout task stops scanning at the first entry
	 * that has not expired.
	 */
	Map<Object, CheckInfo> checks = new LinkedHashMap<Object, CheckInfo>();
	boolean timerStarted = false;
	private Timer timer;
	private CheckInfoTimeoutTask timerTask;
	
	public void addCheck(Object localTimeTemp, int rq, int rs, Object... params){
		synchronized(lock){
			// Adding a check under an existing key replaces the earlier check.
			checks.put(localTimeTemp, new CheckInfo(this, rq, rs, null, params));
			startTimer();
		}
	}
	
	public void addCheckWithListener(Object localTimeTemp, int rq, int rs, TimeoutListener listener, Object... params){
		synchronized(lock){
			checks.put(localTimeTemp, new CheckInfo(this, rq, rs, listener, params));
			startTimer();
		}
	}
	
	public void removeCheck(Object localTimeTemp){
		synchronized(lock){
			checks.remove(localTimeTemp);
		}
	}
	
	private void startTimer(){
		// Callers already hold lock, so the inner check under the same lock is reentrant.
		if(!timerStarted){
			synchronized(lock){
				if(!timerStarted){
					// Any earlier timer is cancelled before a new one is created, so only one task
					// keeps running.
					stopTimer();
					//开启超时计时器
					timerStarted = true;
					timer = new Timer();
					timerTask = new CheckInfoTimeoutTask(this);
					// The first run comes after 5 seconds and then every 5 seconds, so a check
					// times out between about 30 and 35 seconds after it is added.
					timer.schedule(timerTask, 5 * 1000, 5 * 1000);
				}
			}
		}
	}
	
	final void stopTimer(){
		synchronized(lock){
			if(timerTask != null){
				timerTask.cancel();
			}
			if(timer != null){
				timer.cancel();
			}
		}
	}
}
