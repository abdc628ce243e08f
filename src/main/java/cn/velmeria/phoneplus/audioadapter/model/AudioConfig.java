/*
 * Holds the audio settings read from the XML configuration: stream types for calls and ringing,
 * the record source, sampling-rate and equalizer strings, alarm settings, a token, and named
 * AudioModule entries. The protected constructor fills in defaults, so instances come from
 * same-package code such as the SAX handler and AudioController, and parsing then overwrites only
 * the settings the file names.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.media.AudioManager;

import java.util.HashMap;

public class AudioConfig {
	private int token;
	/**
	 * Keyed by module name; a later module with the same name replaces an earlier one.
	 */
	private HashMap<String, AudioModule> modules;
	private String samplingRates;
	private int ringStreamType;
	private int streamType;
	private int recordSourceType;
	private String equalizer;
	private int alarmType;
	private int alarmInterval;
	
	
	/**
	 * Both stream types start as STREAM_VOICE_CALL and alarmInterval at 60; any type entry missing
	 * from the XML keeps these values.
	 */
	protected AudioConfig(){
		modules = new HashMap<String, AudioModule>();
		ringStreamType = AudioManager.STREAM_VOICE_CALL;
		streamType = AudioManager.STREAM_VOICE_CALL;
		recordSourceType = 1;
		samplingRates = "";
		token = 0;
		equalizer = "2:6:7:2:0:0:4:-1:0:-6";
		alarmType = 0;
		alarmInterval = 60;
	}
	public void addModule(AudioModule am){
		modules.put(am.getName(), am);
	}
	public AudioModule getModule(String key){
		AudioModule am = modules.get(key);
		// An unknown key yields a new empty module that is not stored, so applying it does nothing
		// instead of throwing.
		if(am==null){
			am = new AudioModule(key);
		}
		return am;
	}
	
	@Override
	public String toString(){
		// Builds one line for logging, ending with each module's function list.
		String r = "AudioConfig: ";
		r += "Ttoken:"+this.token;
		r += ", RingStreamType:"+this.ringStreamType;
		r += ", StreamType:"+this.streamType;
		r += ", RecordSourceType:"+this.recordSourceType;
		r += ", samplingRates:"+this.samplingRates;
		r += ", EqualizerValue:"+this.equalizer;
		r += ", alarmType:"+this.alarmType;
		r += ", alarmInterval:"+this.alarmInterval;
		r += ", modules:"+this.modules.toString();
		return r;
	}
	
	public int getStreamType() {
		return streamType;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public int getRingStreamType() {
		return ringStreamType;
	}

	public void setRingStreamType(int ringStreamType) {
		this.ringStreamType = ringStreamType;
	}
	
	public int getRecordSourceType() {
		return recordSourceType;
	}
	
	public void setRecordSourceType(int recordSourceType) {
		this.recordSourceType = recordSourceType;
	}
	
	public String getSamplingRates(){
		return samplingRates;
	}
	
	public void setSamplingRates(String samplingRates){
		this.samplingRates = samplingRates;
	}
	
	public void setToken(int token){
		this.token = token;
	}
	
	public String getEqualizer() {
		return equalizer;
	}
	public void setEqualizer(String equalizerValue) {
		this.equalizer = equalizerValue;
	}
	public int getAlarmType() {
		return alarmType;
	}
	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}
	public int getAlarmInterval() {
		return alarmInterval;
	}
	public void setAlarmInterval(int alarmInterval) {
		this.alarmInterval = alarmInterval;
	}
}
