/*
 * Calls setForceUse on the hidden android.media.AudioSystem class through reflection, passing 0 as
 * the first argument and the configured value as the second, e.g. -1 from the sample XML.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.media.AudioManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SetForceUseFunction extends AudioFunction {

	public SetForceUseFunction(String n, int v) {
		super(n, v);
	}

	@Override
	public void doFunction(AudioConfig config, AudioManager audioManager) {
		// Any failure, such as the class or method not existing on a device, is caught and logged,
		// so the remaining functions of the module still run.
		try {
			AudioController.logDebug("doFunction--->invoke:" + getValue());
			invokeSetForceUse(getValue());
		} catch (Exception e) {
			AudioController.logError("doFunction--->invoke,Error:" + getValue());
			e.printStackTrace();
		}
	}

	private final void invokeSetForceUse(final int v) 
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException{   
		final Class<?> clazz = Class.forName("android.media.AudioSystem");  
		final Method method = clazz.getMethod("setForceUse", int.class, int.class);
		// invoke with a null receiver requires setForceUse to be static; getMethod finds only
		// public methods.
		method.invoke(null, 0, v);
	}
}
