/*
 * Broadcasts messages by type to registered Handlers. register stores a HandlerItem under the
 * handler's hashCode, and send builds a Message. dispatch posts a fresh copy to each registered
 * handler whose ids contain the message's what, so receivers run on their own handler's looper.
 * register, unregister and dispatch share the instance lock, so the registry cannot change during
 * a dispatch.
 */
package cn.talnerex.fengwo.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HandlerManager {

	private static HandlerManager instance;

	// 主线程handler
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final String name = "HandlerManager";

	// 以handler的hashcode为key的注册表
	private Map<Object, HandlerItem> handlers = null;

	/**
	 * private constructor
	 */
	private HandlerManager() {
		handlers = new HashMap<Object, HandlerItem>();
	}
	
	public static synchronized HandlerManager getInstance() {
		if (instance == null) {
			instance = new HandlerManager();
		}
		return instance;
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}

	/**
	 * 注册接收消息
	 * @param clearqueue : 传true，先反注册该handler原有的注册再重新注册；传false，该handler已注册时不再注册
	 * @param handler ：接收消息的handler
	 * @param value ：注册的消息类型集合
	 */
	public synchronized void register(boolean clearqueue, Handler handler, Collection<Integer> value) {
		if (handler == null || value == null || value.size() <= 0) 
			return;

		// Keys are boxed int hash codes, so two handlers with the same hashCode share one slot.
		final int hash = handler.hashCode();
		if (!clearqueue) {
			// Without clearqueue, a handler that is already registered keeps its old message types
			// and the new collection is ignored.
			if (!handlers.containsKey(hash)) {
				handlers.put(hash, new HandlerItem(handler, value));
			}
		} else {
			// 唯一性考虑，先去除
			unregister(hash);
			handlers.put(hash, new HandlerItem(handler, value));
		}		
	}

	/**
	 * 反注册接收消息
	 * @param key : handler的hashcode
	 */
	public synchronized void unregister(Object key) {
		//反注册消息
		HandlerItem item = handlers.remove(key);
		// key must be the Integer hashCode that register stores; passing the Handler itself
		// matches nothing.
		if (item != null) {
			try {
				//清除id列表
				item.clearIds();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 反注册接收消息
	 * @param handler : 传进的是handler 
	 */
	public synchronized void unregisterHandler(Handler handler) {
		if (handler != null) {
			// Same lookup as unregister, with the hash taken from the handler.
			int key = handler.hashCode();
			//反注册消息
			HandlerItem item = handlers.remove(key);
			if (item != null) {
				try {
					//清除id列表
					item.clearIds();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 发送消息
	 * 
	 * @param type ：what
	 */
	public void send(int type) {
		// -10000 fills arg1 and arg2 when the caller gives none.
		send(type, null, -10000, -10000, null);
	}

	/**
	 * 发送消息
	 * 
	 * @param type ：what
	 * @param arg1
	 * @param arg2
	 */
	public void send(int type, int arg1, int arg2) {
		send(type, null, arg1, arg2, null);
	}

	/**
	 * 发送消息
	 * 
	 * @param msgType
	 * @param objData
	 */
	public void send(int msgType, Bundle objData) {
		send(msgType, objData, -10000, -10000, null);
	}

	/**
	 * 发送消息
	 * 
	 * @param msgType
	 * @param msgData
	 * @param arg1
	 * @param arg2
	 * @param obj
	 */
	public void send(int msgType, Bundle msgData, int arg1, int arg2, Object obj) {
		//最后传递给各注册消息的Message对象
		Message message = Message.obtain();
		message.what = msgType;
		message.arg1 = arg1;
		message.arg2 = arg2;
		message.obj = obj;
		// msgData may be null; receivers then get an empty Bundle from getData.
		message.setData(msgData);

		// 传递消息
		dispatch(message);
	}

	public synchronized void dispatch(final Message message) {
		try {
			if (message.what == 2001) {}

			Set<Map.Entry<Object, HandlerItem>> set = handlers.entrySet();
			if (set != null && !set.isEmpty()) {
				// 把列表复制后再使用，避免遍历时报错
				HashSet<Map.Entry<Object, HandlerItem>> st = new HashSet<Map.Entry<Object, HandlerItem>>(set);
				for (final Map.Entry<Object, HandlerItem> e : st) {
					if (e == null)
						continue;

					HandlerItem item = e.getValue();
					if (item == null)
						continue;

					if (item.ids.contains(message.what)) {
						Handler theHandler = item.handler;
						if (theHandler != null) {
							// Each handler gets its own Message, because a Message can be queued
							// on only one handler; peekData passes the Bundle without creating one
							// when none is set.
							Message m = Message.obtain(theHandler, message.what, message.arg1, message.arg2, message.obj);
							m.setData(message.peekData());
							theHandler.sendMessage(m);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception aborts the rest of this dispatch and is only printed.
			e.printStackTrace();
		}
	}
}
