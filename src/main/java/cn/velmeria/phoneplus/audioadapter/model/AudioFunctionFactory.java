/*
 * Maps a function name from the XML to its AudioFunction subclass by exact, case-sensitive match;
 * any other name gets a NoOpFunction, so create never returns null, while a null name throws
 * NullPointerException at the first equals.
 */
package cn.velmeria.phoneplus.audioadapter.model;

public class AudioFunctionFactory {
	public static AudioFunction create(String n, int v){
		AudioFunction af = null;
		if(n.equals("setMode")){
			af = new SetModeFunction(n, v);
		}else if(n.equals("setSpeakerphoneOn")){
			af = new SetSpeakerphoneFunction(n, v);
		}else if(n.equals("requestAudioFocus")){
			af = new RequestAudioFocusFunction(n, v);
		}else if(n.equals("setStreamSolo")){
			af = new SetStreamSoloFunction(n, v);
		}else if(n.equals("setForceUse")){
			af = new SetForceUseFunction(n, v);
		}else{
			af = new NoOpFunction(n, v);
		}
		return af;
	}
}
