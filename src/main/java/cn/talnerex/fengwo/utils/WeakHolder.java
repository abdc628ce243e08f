/*
 * Holds an object through a weak reference; get returns null once it has been collected or if none
 * was given.
 */
package cn.talnerex.fengwo.utils;

import java.lang.ref.WeakReference;

public abstract class WeakHolder<T>{

	private WeakReference<T> referent;

	/**
	 * Stores no referent, so get always returns null.
	 */
	public WeakHolder(){
		
	}
	public WeakHolder(T ref){
		if(ref != null){
			referent = new WeakReference<T>(ref);
		}
	}
	
	public T get(){
		return referent != null ? referent.get() : null;
	}
}
