/*
 * Turns the speakerphone on for value 1 and off for 0; other values do nothing. The built-in
 * speakerOn, speakerOff and reset modules use it.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.media.AudioManager;

public class SetSpeakerphoneFunction extends AudioFunction {

	public SetSpeakerphoneFunction(String n, int v) {
		super(n, v);
	}

	@Override
	public void doFunction(AudioConfig config, AudioManager audioManager) {
		if(getValue() == 1){
			AudioController.logDebug("doFunction--->audioManager.setSpeakerphoneOn:true");
			audioManager.setSpeakerphoneOn(true);
    	}else if(getValue() == 0){
    		AudioController.logDebug("doFunction--->audioManager.setSpeakerphoneOn:false");
    		audioManager.setSpeakerphoneOn(false);
    	}
	}

}
