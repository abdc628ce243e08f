/*
 * Pairs a Handler with a copy of the message types it registered for; HandlerManager stores one
 * per handler.
 */
package cn.talnerex.fengwo.service;

import android.os.Handler;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Handler item model.
 */
class HandlerItem {

	Set<Integer> ids = new HashSet<Integer>();
	Handler handler;

	public HandlerItem(Handler value, Collection<Integer> list) {
		this.ids.addAll(list);
		handler = value;
	}

	@Override
	public String toString() {
		return "HandlerItem [list=" + ids + ", value=" + handler + "]";
	}

	/**
	 * 把消息类型列表清除，反注册时释放此处的引用
	 */
	public void clearIds() {
		try {
			if (ids != null) {
				ids.clear();
			}
			// ids becomes null, so the item must already be out of HandlerManager's map, from
			// which dispatch reads ids.
			ids = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
