/*
 * Used by the factory for unrecognised names; doFunction does nothing, so such entries stay in the
 * module but have no effect.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.media.AudioManager;

class NoOpFunction extends AudioFunction{

	NoOpFunction(String n, int v) {
		super(n, v);
	}

	@Override
	public void doFunction(AudioConfig config, AudioManager audioManager) {
		
	}

}
