/*
 * Tracks the push service binding. On connect it wraps the binder in pushMessenger, creates
 * replyMessenger for answers and sets bit 2. On disconnect it nulls both messengers and clears the
 * bit, after which sendMessage returns false.
 */
package cn.talnerex.fengwo.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;

import cn.talnerex.fengwo.listeners.ReplyHandlerCallback;

class PushServiceConnection implements ServiceConnection {

	final ServiceClient manager;
	PushServiceConnection(ServiceClient manager) {
		this.manager = manager;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		manager.replyMessenger = null;
		manager.pushMessenger = null;
		manager.removeFlag(2);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		manager.pushMessenger = new Messenger(service);
		// Handler(Callback) binds to the looper of the calling thread; Android delivers
		// onServiceConnected on the main thread, so replies are handled there.
		manager.replyMessenger = new Messenger(new Handler(new ReplyHandlerCallback()));
		manager.addFlag(2);
	}
}
