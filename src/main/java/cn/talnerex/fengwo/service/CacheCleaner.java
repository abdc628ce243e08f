/*
 * Lazily creates one shared HttpTask used as a pool and enables it at construction. Callers take a
 * task with obtainTask, give it back with recycle, and drop idle entries with clean.
 */
package cn.talnerex.fengwo.service;

import java.lang.ref.WeakReference;

import cn.talnerex.fengwo.service.http.HttpTask;

public class CacheCleaner {
	
	private static volatile CacheCleaner instance;
	private static Object lock = new Object();

	private HttpTask clientPool;

	/**
	 * Double-checked against the volatile field so concurrent first calls build only one instance.
	 */
	public static CacheCleaner getInstance() {
		if (instance == null) {
			synchronized (CacheCleaner.class) {
				if (instance == null) {
					instance = new CacheCleaner();
					new WeakReference<Object>(lock);
					lock = null;
				}
			}
		}
		return instance;
	}

	/**
	 * The pool is enabled here, before any caller can reach obtainTask.
	 */
	public CacheCleaner() {
		clientPool = new HttpTask();
		clientPool.setEnabled(true);
	}

	public HttpTask obtainTask() {
		return (HttpTask) clientPool.acquire();
	}

	public void recycle(HttpTask client) {
		clientPool.release(client);
	}

	public void clean() {
		clientPool.clear();
	}
}
