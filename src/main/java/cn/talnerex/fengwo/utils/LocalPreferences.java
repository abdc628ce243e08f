/*
 * Reads and writes primitive settings in a named SharedPreferences file. An in-memory map sits in
 * front of the file so repeated reads skip it. Writes update the map and commit to the file at
 * once.
 */
package cn.talnerex.fengwo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class LocalPreferences {

	private SharedPreferences prefs;
	private Map<String, Object> cache;
	public LocalPreferences(Context context, String sessname) {
		cache = new HashMap<String, Object>();
		if(context != null){
			Context ctxt = null;
			try {
				ctxt = context.createPackageContext(context.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Opens the file through a context for the app's own package, or through the given
			// context if that one cannot be made. A null context leaves prefs null.
			prefs = (ctxt != null ? ctxt : context).getSharedPreferences(sessname, 272);
		} 
	}
	
	/**
	 * A cached value wins. Otherwise the file is read, and the result is cached only when it
	 * differs from def, so a stored value equal to def is read from the file on every call.
	 * Without prefs, def comes back unchanged.
	 */
	public int getInt(String key, int def){
		if(prefs != null){
			Object val = cache.get(key);
			if(val != null){
				def = (Integer)val;
			}else{
				int stored = prefs.getInt(key, def);
				if(stored != def){
					cache.put(key, stored);
				}
				def = stored;
			}
		}
		return def;
	}
	
	/**
	 * Null data is ignored. commit writes synchronously, so the call returns only after the file
	 * is written.
	 */
	public synchronized void put(String key, Object data){
		if(data != null){
			cache.put(key, data);
			SharedPreferences.Editor editor = prefs.edit(); 
			if(data instanceof String){
				editor.putString(key, data.toString());
			}else if(data instanceof Integer){
				editor.putInt(key, ((Integer)data).intValue());
			}else if(data instanceof Float){
				editor.putFloat(key, ((Float)data).floatValue());
			}else if(data instanceof Long){
				editor.putLong(key, ((Long)data).longValue());
			}else if(data instanceof Boolean){
				editor.putBoolean(key, ((Boolean)data).booleanValue());
			}else{
				throw new IllegalArgumentException("Cannot put data: " +data + ", unsupported type. Supported types: String, Integer, Long, Float and Boolean.");
			}
			editor.commit();
		}
	}
}
