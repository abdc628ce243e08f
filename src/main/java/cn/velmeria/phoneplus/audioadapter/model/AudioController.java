/*
 * Applies named audio setups to the system AudioManager. The constructor installs a built-in
 * config with a few modules; loadConfig or loadEncryptedConfig can then replace it with one parsed
 * from XML. setRightMode looks up a module by name in the current config and runs its functions in
 * order.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import java.io.InputStream;

public class AudioController {
	private AudioManager audioManager;
	private AudioConfig config;
	private static String logTag = "AudioAdapter";
	/**
	 * Static, so the most recently constructed controller decides logging for every class that
	 * calls logDebug or logError.
	 */
	private static boolean debugEnabled = false;
	
	public AudioController(Context context, int debugType) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Any debugType other than -1 turns logging on.
		if(debugType != -1){
			debugEnabled = true;
		}else{
			debugEnabled = false;
		}
		buildFunctions();
	}
	
	public boolean loadConfig(InputStream stream){
		boolean result = true;
		try {
			// On failure the assignment never happens, so the previous config, built-in or loaded,
			// stays active and false is returned.
			config = AudioConfigParser.parse(stream);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean loadEncryptedConfig(InputStream stream,String key){
		boolean result = true;
		try {
			// The whole stream is read into memory first because the cipher decrypts the full
			// buffer in one doFinal call.
			final byte[] encryptedRawContent = CipherUtils.readAll(stream);
			byte[] rawContent = CipherUtils.aesDecrypt(key, encryptedRawContent);
			InputStream decryptedStream = CipherUtils.toInputStream(rawContent);
			// A parse failure inside loadConfig is reported as false here too, and the decrypted
			// stream is still closed.
			if(loadConfig(decryptedStream) == false){
				result = false;
			}
			decryptedStream.close();
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean buildFunctions(){

		// A fresh config is built rather than adding to the current one, so calling this discards
		// any loaded XML config; afterVoice, processIncall and ringBack have no functions and do
		// nothing when applied.
		AudioConfig config = new AudioConfig();
		{
			AudioModule am = new AudioModule("afterVoice");
			config.addModule(am);
		}
		{
			AudioModule am = new AudioModule("processIncall");
			config.addModule(am);
		}
		{
			AudioModule am = new AudioModule("speakerOn");
			{
				AudioFunction af = AudioFunctionFactory.create("setSpeakerphoneOn", 1);
				am.addFunction(af);
			}
			config.addModule(am);
		}
		{
			AudioModule am = new AudioModule("speakerOff");
			{
				AudioFunction af = AudioFunctionFactory.create("setSpeakerphoneOn", 0);
				am.addFunction(af);
			}
			config.addModule(am);
		}
		{
			AudioModule am = new AudioModule("reset");
			{
				AudioFunction af = null;
				// Mode 0 is AudioManager.MODE_NORMAL; it is set before the speaker is switched off
				// because functions run in list order.
				af = AudioFunctionFactory.create("setMode", 0);
				am.addFunction(af);
				af = AudioFunctionFactory.create("setSpeakerphoneOn", 0);
				am.addFunction(af);
			}
			config.addModule(am);
		}
		{
			AudioModule am = new AudioModule("ringBack");
			config.addModule(am);
		}
		this.config = config;

		return true;
	}
	
	public AudioConfig getConfig(){
		return config;
	}
	
	public void setRightMode(String mode){
		logDebug("setRightMode:" + mode);
		// An unknown mode name gets an empty module from getModule, so the call does nothing.
		AudioModule am = config.getModule(mode);
		am.applyAll(config, audioManager);
	}
	
	
	public static void logDebug(String msg){
		if(debugEnabled){
			Log.i(logTag,msg);
		}
	}
	
	public static void logError(String msg){
		if(debugEnabled){
			Log.e(logTag,msg);
		}
	}
}
