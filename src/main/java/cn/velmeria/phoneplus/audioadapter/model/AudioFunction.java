/*
 * Base type for one configured audio action: it stores the name and integer value from the XML,
 * and each subclass's doFunction reads that value to decide what to do with the AudioManager and
 * config.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.media.AudioManager;

public abstract class AudioFunction  {
	private String name;
	private int value;

	public abstract void doFunction(AudioConfig config, AudioManager audioManager); 
	
	public AudioFunction(String n, int v){
		name = n;
		value = v;
	}
	
	@Override
	public String toString(){
		String r = "{AudioFunction : ";
		r += name;
		r += " --> ";
		r += ""+value;
		r += "}";
		return r;
	}

	public int getValue() {
		return value;
	}
	
}
