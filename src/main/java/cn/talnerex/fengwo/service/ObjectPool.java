/*
 * Generic pool that reuses objects from an idle list and tracks handed-out ones in an in-use list;
 * subclasses supply create, validate, destroy and maxSize. It is inert until setEnabled(true):
 * acquire returns null and release does nothing. The lists are created once, on first enabling,
 * and acquire, release and clear touch them only under lock.
 */
package cn.talnerex.fengwo.service;

import java.util.Iterator;
import java.util.Vector;

public abstract class ObjectPool<T> {
	private Vector<T> idle;
	private Vector<T> inUse;
	private boolean enabled;

	protected boolean alive;
	private final String name = "ObjectPool";

	private final Object lock = new Object();

	public ObjectPool() {
		enabled = false;
		alive = true;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled) {
			if (inUse == null) {
				inUse = new Vector<T>();
				idle = new Vector<T>();
			}
		}
	}

	protected abstract T create();

	public abstract boolean validate(T object);

	public abstract void destroy(T object);

	protected abstract int maxSize();

	/**
	 * Returns the first idle object that still validates, destroying invalid ones met on the way;
	 * otherwise creates one, tracked only while inUse is below maxSize. Example: with maxSize 2
	 * and two in use, a third acquire returns a fresh untracked object that release later ignores.
	 */
	public T acquire() {
		if (enabled) {
			synchronized (lock) {
				T t;
				if (idle.size() > 0) {
					Iterator<T> e = idle.iterator();
					while (e.hasNext()) {
						t = e.next();
						if (validate(t)) {
							idle.remove(t);
							inUse.add(t);
							return (t);
						} else {
							e.remove();
							destroy(t);
						}
					}
				}
				if (inUse.size() < maxSize()) {
					t = create();
					inUse.add(t);
					return (t);
				} else {
					return create();
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * Only tracked objects are taken back; they are revalidated, returning to idle if valid and
	 * destroyed otherwise.
	 */
	public void release(T t) {
		if (enabled) {
			synchronized (lock) {
				if (inUse.contains(t)) {
					inUse.remove(t);
					if (validate(t)) {
						idle.add(t);
					} else {
						destroy(t);
					}
				}
			}
		}
	}

	public void clear() {
		synchronized (lock) {
			if (!idle.isEmpty()) {
				for (T t : idle) {
					validate(t);
				}
				idle.clear();
			}
		}
	}

}
