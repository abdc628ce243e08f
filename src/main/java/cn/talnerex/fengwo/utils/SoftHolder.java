/*
 * Holds an object through a soft reference; get returns it until the collector clears it, then
 * null.
 */
package cn.talnerex.fengwo.utils;

import java.lang.ref.SoftReference;

public abstract class SoftHolder<T> {

	private SoftReference<T> referent;

	public SoftHolder(T ref){
		// A null argument stores nothing, so get returns null.
		if(ref != null){
			referent = new SoftReference<T>(ref);
		}
	}
	
	public T get(){
		return referent != null ? referent.get() : null;
	}
}
