/*
 * A named, ordered list of AudioFunctions; they run in the order they were added, which for a
 * parsed config is document order.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.media.AudioManager;

import java.util.ArrayList;
import java.util.Iterator;

public class AudioModule {
	private ArrayList<AudioFunction> functions;
	private String name;
	public AudioModule(String name){
		this.name = name;
		functions = new ArrayList<AudioFunction>();
	}
	
	public void addFunction(AudioFunction af){
		functions.add(af);
	}
	
	public String getName(){
		return name;
	}
	@Override
	public String toString(){
		// Lists only the functions; the name already shows as the map key in AudioConfig.toString.
		return functions.toString();
	}

	/**
	 * Every function gets the same config and AudioManager; an exception thrown by one stops the
	 * rest of the list.
	 */
	public void applyAll(AudioConfig config, AudioManager audioManager) {
		Iterator<AudioFunction> it = functions.iterator();
		while (it.hasNext()) {
			AudioFunction af = it.next();
			af.doFunction(config, audioManager);
		}
		
	}
}
