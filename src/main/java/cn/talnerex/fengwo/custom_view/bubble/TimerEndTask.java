/*
 * Runnable that reports the end of a message's timer to one TracelessTimerListener by calling
 * onEnd on whatever thread runs it.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.model.PNMessage;

		class TimerEndTask implements Runnable{

			final TracelessTimerManager manager;
			final TracelessTimerManager.TracelessTimerListener listener;
			final PNMessage message;
			TimerEndTask(TracelessTimerManager manager,TracelessTimerManager.TracelessTimerListener listener,PNMessage message){
				this.manager = manager;
				this.listener = listener;
				this.message = message;
			}
			@Override
			public void run() {
				listener.onEnd(message);   
				
			}
			
		}
