/*
 * Solos or un-solos the config's streamType for value 1 or 0; other values do nothing, and the
 * stream type is read at call time so a later loaded config applies.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.media.AudioManager;

public class SetStreamSoloFunction extends AudioFunction {

	public SetStreamSoloFunction(String n, int v) {
		super(n, v);
	}

	@Override
	public void doFunction(AudioConfig config, AudioManager audioManager) {
		if(getValue() == 1){
			AudioController.logDebug("doFunction--->audioManager.setStreamSolo:true");
			audioManager.setStreamSolo(config.getStreamType(), true);
    	}else if(getValue() == 0){
    		AudioController.logDebug("doFunction--->audioManager.setStreamSolo:false");
    		audioManager.setStreamSolo(config.getStreamType(), false);
    	}
	}

}
