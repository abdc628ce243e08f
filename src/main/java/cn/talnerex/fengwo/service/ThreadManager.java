/*
 * Process-wide pool of four threads, named by ThreadManagerFactory, for background work such as
 * PNMessageLoadTask. submit returns the Future, and cancelFuture interrupts a task that is still
 * running or queued.
 */
package cn.talnerex.fengwo.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadManager{

	private static ThreadManager instance;

    private static int POOL_SIZE = 4;
	private ExecutorService executor;

	/**
	 * The instance is created under the class lock after a re-check; later calls return it without
	 * locking.
	 */
	public static ThreadManager getInstance() {
		if (instance == null) {
			synchronized (ThreadManager.class) {
				if (instance == null) {
                    instance = new ThreadManager();
				}
			}
		}
		return instance;
	}

	private ThreadManager() {
        executor = Executors.newFixedThreadPool(POOL_SIZE, new ThreadManagerFactory(this));
	}

	public Future<?> submit(Runnable task) {
		return executor.submit(task);
	}

    /**
	 * 取消尚未完成的任务
	 */
	public static final void cancelFuture(String tag, Future<?> f) {
		// Null, finished or already cancelled futures are left alone; cancel(true) also interrupts
		// a running task.
		if (f != null && !f.isDone() && !f.isCancelled()) {
			f.cancel(true);
		}
	}
}
