/*
 * Abstract HTTP callback base whose constructor passes its referent on to WeakHolder.
 */
package cn.talnerex.fengwo.service.http;

import cn.talnerex.fengwo.utils.WeakHolder;

public abstract class CallbackHolder<T> extends WeakHolder<T> implements HttpCallback{

	public CallbackHolder(T referent) {
		super(referent);
	}

}
