/*
 * Sets the AudioManager mode to the configured value, for example 0 from the built-in reset
 * module.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.media.AudioManager;

public class SetModeFunction extends AudioFunction {

	public SetModeFunction(String n, int v) {
		super(n, v);
	}

	@Override
	public void doFunction(AudioConfig config, AudioManager audioManager) {
		AudioController.logDebug("doFunction--->audioManager.setMode:" + getValue());
		// MODE_IN_COMMUNICATION arrived in API 11 (Honeycomb), so on older devices that value is
		// logged and skipped instead of being passed on.
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB 
				&& getValue() == AudioManager.MODE_IN_COMMUNICATION){
			AudioController.logDebug("doFunction--->audioManager.setMode communication not support v:" + android.os.Build.VERSION.SDK_INT);
		}else{
			audioManager.setMode(getValue());
		}
	}

}
