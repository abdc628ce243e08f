/*
 * Requests audio focus when its value is 1; 0 only logs, and any other value does nothing.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.media.AudioManager;

public class RequestAudioFocusFunction extends AudioFunction {

	public RequestAudioFocusFunction(String n, int v) {
		super(n, v);
	}
	@SuppressWarnings("deprecation")
	@Override
	public void doFunction(AudioConfig config, AudioManager audioManager) {
		if(getValue() == 1){
			AudioController.logDebug("doFunction--->audioManager.requestAudioFocus:true");
    		// The null listener means focus-change events are not received; the request uses the
    		// config's streamType and asks for AUDIOFOCUS_GAIN.
    		audioManager.requestAudioFocus(null, config.getStreamType(), AudioManager.AUDIOFOCUS_GAIN);
    	}else if(getValue() == 0){
    		AudioController.logDebug("doFunction--->audioManager.requestAudioFocus:false");
    	}
	}



}
