/*
 * Main-thread runnable, posted from TracelessTimerTask's constructor, that calls start on one
 * listener for its message when the countdown begins.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.model.PNMessage;

		class TimerStartTask implements Runnable{

			final TracelessTimerManager manager;
			final TracelessTimerManager.TracelessTimerListener listener;
			final PNMessage message;
			final TracelessTimerTask task;
			TimerStartTask(TracelessTimerTask task,TracelessTimerManager manager,TracelessTimerManager.TracelessTimerListener listener,PNMessage message){
				this.task = task;
				this.manager = manager;
				this.listener = listener;
				this.message = message;
			}
			@Override
			public void run() {
				listener.start(message);   
			}
			
		}
