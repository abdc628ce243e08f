/*
 * Timer task that drives the countdown held in TracelessTimerManager.mTime. Constructing it posts
 * a TimerStartTask to the main thread for each live listener entry. Each run either posts a
 * TimerProgressTask per live entry while mTime is above zero, or stops the manager, and then
 * lowers mTime by 500. Both walks hold manager.mLock and skip entries whose listener or message
 * has been collected.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.HandlerManager;

import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

		class TracelessTimerTask extends TimerTask {   
			final TracelessTimerManager manager;
			public TracelessTimerTask(TracelessTimerManager manager){
				this.manager = manager;
				// The walk holds mLock, so code that edits listeners must take the same lock or
				// iteration can fail with a ConcurrentModificationException.
				synchronized(manager.mLock){
					Iterator<Map.Entry<String, TimerListenerEntry>> iterator = manager.listeners.entrySet().iterator();
					if(iterator!=null)
						while (iterator.hasNext()) {
							Map.Entry<String, TimerListenerEntry> entry = iterator.next();
			                // A null map entry or a collected listener or message is skipped, so
			                // those entries get no start call.
			                if (entry == null) continue;
			                TimerListenerEntry listenerEntry = entry.getValue();
			                if(listenerEntry!=null){
			                	TracelessTimerManager.TracelessTimerListener listener = listenerEntry.getListener();
		                		if(listener!=null){
		                			PNMessage message = listenerEntry.getMessage();
		                			if(message!=null)
		                			{HandlerManager.getMainHandler().post(new TimerStartTask(this,manager,listener,message));}
		                		}
			                }
						}
				}
			}

			@Override            	
			public void run() {
				// Tracing the decrements, mTime 1200 gives progress runs at 1200, 700 and 200; the
				// next run sees -300 and stops the manager.
				if(manager.mTime>0){
					synchronized(manager.mLock){
						Iterator<Map.Entry<String, TimerListenerEntry>> iterator = manager.listeners.entrySet().iterator();
						if(iterator!=null)
							while (iterator.hasNext()) {
								Map.Entry<String, TimerListenerEntry> entry = iterator.next();
				                if (entry == null) continue;
				                TimerListenerEntry listenerEntry = entry.getValue();
				                if(listenerEntry!=null){
				                	TracelessTimerManager.TracelessTimerListener listener = listenerEntry.getListener();
			                		if(listener!=null){
			                			PNMessage message = listenerEntry.getMessage();
			                			if(message!=null)
			                			{HandlerManager.getMainHandler().post(new TimerProgressTask(this,listener,message));}
			                		}
				                }
							}
					}	
				}else{
					// Runs whenever mTime is 0 or less, and the decrement below still follows, so
					// mTime keeps falling if the task runs again.
					manager.stop(true);
				}
				manager.mTime -= 500;     
			}    
		}
