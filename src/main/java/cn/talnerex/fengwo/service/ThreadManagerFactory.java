/*
 * Names each pool thread "ThreadManager #n", counting from 1 in creation order.
 */
package cn.talnerex.fengwo.service;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class ThreadManagerFactory implements ThreadFactory {

	private final AtomicInteger threadCounter;
	final ThreadManager manager;
	ThreadManagerFactory(ThreadManager manager) {
		this.manager = manager;
		this.threadCounter = new AtomicInteger(1);
	}

	@Override
	public Thread newThread(Runnable r) {
		// getAndIncrement returns the current value and then bumps it, so the first thread is #1;
		// being atomic, it never gives two threads the same number.
		String threadName = "ThreadManager #" + threadCounter.getAndIncrement();
		return new Thread(r, threadName);
	}
}
