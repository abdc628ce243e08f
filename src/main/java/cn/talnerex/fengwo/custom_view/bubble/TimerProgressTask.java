/*
 * Main-thread runnable, posted by TracelessTimerTask on each tick, that passes the message and the
 * manager's remaining time in whole seconds to the listener.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.model.PNMessage;

		class TimerProgressTask  implements Runnable{

			final TracelessTimerManager.TracelessTimerListener listener;
			final PNMessage message;
			final TracelessTimerTask task;
			TimerProgressTask(TracelessTimerTask task,TracelessTimerManager.TracelessTimerListener listener,PNMessage message){
				this.task = task;
				this.listener = listener;
				this.message = message;
			}
			@Override
			public void run() {
				// Integer division truncates, so mTime 2500 reports 2. mTime is read when this
				// runs, not when it was posted, so it may already show a later decrement.
				listener.onProgress(message, task.manager.mTime/1000);
			}
			
		}
