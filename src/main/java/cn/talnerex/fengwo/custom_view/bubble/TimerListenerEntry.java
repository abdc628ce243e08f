/*
 * Map value in TracelessTimerManager.listeners that pairs a listener with its message through weak
 * references, so an entry keeps neither of them alive.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.model.PNMessage;

import java.lang.ref.WeakReference;

		class TimerListenerEntry {
			
			final TracelessTimerManager manager;
			WeakReference<TracelessTimerManager.TracelessTimerListener> listenerRef;
			WeakReference<PNMessage> messageRef;
			public TimerListenerEntry(TracelessTimerManager manager,TracelessTimerManager.TracelessTimerListener listener,PNMessage message){
				this.manager = manager;
				this.listenerRef = new WeakReference<TracelessTimerManager.TracelessTimerListener>(listener);
				this.messageRef = new WeakReference<PNMessage>(message);
			}
			/**
			 * Returns null once the listener has been collected; TracelessTimerTask then skips the
			 * entry.
			 */
			public TracelessTimerManager.TracelessTimerListener getListener(){
				return this.listenerRef != null ? this.listenerRef.get() : null;
			}
			/**
			 * Returns null once the message has been collected, which also makes the entry
			 * skipped.
			 */
			public PNMessage getMessage(){
				return this.messageRef != null ? this.messageRef.get() : null;
			}			
			
		}
