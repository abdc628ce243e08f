/*
 * Reads and writes settings shared across the app's processes. When PNApplication reports process
 * type 1, reads and writes go through the data service from ServiceClient, passing the remote flag
 * along. In any other process, or when a service call throws RemoteException, the same named
 * SharedPreferences file is used directly. Each instance keeps its own map of values read or
 * written, and returns a cached value without asking the service or file again. Changes made
 * elsewhere after a key is cached are therefore not seen by this instance.
 */
package cn.talnerex.fengwo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.data.ipn.IPNData;

import java.util.HashMap;
import java.util.Map;

public class SyncedPreferences {

	/**
	 * Passed unchanged as the first argument of every data service call; nothing else here reads
	 * it.
	 */
	private boolean remote = false;
	private SharedPreferences prefs;
	/**
	 * Holds values that differ from the caller's default, plus everything passed to put; remove is
	 * the only call that drops an entry.
	 */
	private Map<String, Object> cache;
	
	public SyncedPreferences(boolean returnRemoteModuleOnNull, Context context, String sessname) {
		this.cache = new HashMap<String, Object>();
		if(context != null){
			Context ctxt = null;
			try {
				ctxt = context.createPackageContext(context.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Same opening as LocalPreferences: a context for the app's own package if one can be
			// made, else the given context. A null context leaves prefs null.
			prefs = (ctxt != null ? ctxt : context).getSharedPreferences(sessname, 272);
		} 
		this.remote = returnRemoteModuleOnNull;
	}
	
	/**
	 * Without prefs this returns null, not new_if_null. A value is cached only when new_if_null is
	 * non-null and the result differs from it. So a null default never fills the cache, and a
	 * value equal to the default is fetched again on every call.
	 */
	public String getString(String key, String new_if_null){
		if(prefs == null){
			return null;
		}
		Object val = cache.get(key);
		if(val != null){
			return (String)val;
		}
		// process type 1 reads through the data service
		boolean inSameModule = (PNApplication.getProcessType() == 1);
		String value;
		if(inSameModule){
			try {
				value = ServiceClient.getInstance().getDataService().getStringValue(remote, key, new_if_null);
			} catch (RemoteException e) {
				// A failed service call falls back to the local file without printing the error.
				value = prefs.getString(key, new_if_null);
			}
		}else{
			value = prefs.getString(key, new_if_null);
		}
		if(new_if_null != null && !new_if_null.equals(value)){
			cache.put(key, value);
		}
		return value;
	}
	
	/**
	 * With "" as the default, an absent key gives "" and is not cached.
	 */
	public String getString(String key){
		return getString(key, "");
	}
	
	/**
	 * Without prefs this returns false whatever new_if_null is. Caching follows getString's rule:
	 * only a value different from the default is stored.
	 */
	public boolean getBoolean(String key, boolean new_if_null){
		if(prefs == null){
			return false;
		}
		Object val = cache.get(key);
		if(val != null){
			return (Boolean)val;
		}
		boolean inSameModule = (PNApplication.getProcessType() == 1);
		boolean value;
		if(inSameModule){
			try {
				value = ServiceClient.getInstance().getDataService().getBooleanValue(remote, key, new_if_null);
			} catch (RemoteException e) {
				value = prefs.getBoolean(key, new_if_null);
				e.printStackTrace();
			}
		}else{
			value = prefs.getBoolean(key, new_if_null);
		}
		if(value != new_if_null){
			cache.put(key, value);
		}
		return value;
	}
	
	/**
	 * Without prefs, new_if_null comes back unchanged. Otherwise the cache is tried first, then
	 * the service or the file. A value equal to the default is not cached, so with default 0f a
	 * stored 0f is read again on every call.
	 */
	public float getFloat(String key, float new_if_null){
		if(prefs != null){
			Object val = cache.get(key);
			if(val != null){
				new_if_null = (Float)val;
			}else{
				boolean inSameModule = (PNApplication.getProcessType() == 1);
				float value;
				if(inSameModule){
					try {
						value = ServiceClient.getInstance().getDataService().getFloatValue(remote, key, new_if_null);
					} catch (RemoteException e) {
						e.printStackTrace();
						value = prefs.getFloat(key, new_if_null);
					}
				}else{
					value = prefs.getFloat(key, new_if_null);
				}
				if(value != new_if_null){
					cache.put(key, value);
				}
				new_if_null = value;
			}
		}
		return new_if_null;
	}

	/**
	 * Same order and caching as getFloat; getInt(key) uses 0 as its default.
	 */
	public int getInt(String key, int new_if_null){
		if(prefs != null){
			Object val = cache.get(key);
			if(val != null){
				new_if_null = (Integer)val;
			}else{
				boolean inSameModule = (PNApplication.getProcessType() == 1);
				int value;
				if(inSameModule){
					try {
						value = ServiceClient.getInstance().getDataService().getIntValue(remote, key, new_if_null);
					} catch (RemoteException e) {
						e.printStackTrace();
						value = prefs.getInt(key, new_if_null);
					}
				}else{
					value = prefs.getInt(key, new_if_null);
				}
				if(value != new_if_null){
					cache.put(key, value);
				}
				new_if_null = value;
			}
		}
		return new_if_null;
	}
	
	public int getInt(String key){
		return getInt(key, 0);
	}
	
	/**
	 * Same order and caching as getFloat, for long values.
	 */
	public long getLong(String key, long new_if_null){
		if(prefs != null){
			Object val = cache.get(key);
			if(val != null){
				new_if_null = (Long)val;
			}else{
				boolean inSameModule = (PNApplication.getProcessType() == 1);
				long value;
				if(inSameModule){
					try {
						value = ServiceClient.getInstance().getDataService().getLongValue(remote, key, new_if_null);
					} catch (RemoteException e) {
						e.printStackTrace();
						value = prefs.getLong(key, new_if_null);
					}
				}else{
					value = prefs.getLong(key, new_if_null);
				}
				if(value != new_if_null){
					cache.put(key, value);
				}
				new_if_null = value;
			}
		}
		return new_if_null;
	}
	
	/**
	 * The data service has no call that removes a value, so every process removes the key from
	 * the preferences file itself; the data service reads that same file.
	 */
	public synchronized boolean remove(String key){
		cache.remove(key);
		boolean inSameModule = (PNApplication.getProcessType() == 1);
		boolean val = false;
		if(inSameModule){
			try {
				val = ServiceClient.getInstance().getDataService().hasValue(remote, key);
				SharedPreferences.Editor editor = prefs.edit();
				editor.remove(key);
				val = editor.commit();
			} catch (RemoteException e) {
				e.printStackTrace();
				SharedPreferences.Editor editor = prefs.edit();
				editor.remove(key);
				val = editor.commit();
			}
		}else{
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove(key);
			val = editor.commit();
		}
		
		return val;
	}
	
	/**
	 * Null data is ignored. The value is cached before it is written, and an unsupported type
	 * throws IllegalArgumentException. In process type 1 the service does the write; if that call
	 * throws RemoteException, the value is committed to the local file instead. Other processes
	 * commit straight to the file and wait for it.
	 */
	public synchronized void put(String key, Object data){
		if(data != null){
			cache.put(key, data);
			boolean inSameModule = (PNApplication.getProcessType() == 1);
			if(inSameModule){
				try {
					IPNData ipndata = ServiceClient.getInstance().getDataService();
					if(data instanceof String){
						ipndata.setStringValue(remote, key, data.toString());
					}else if(data instanceof Integer){
						ipndata.setIntValue(remote, key, ((Integer)data).intValue());
					}else if(data instanceof Float){
						ipndata.setFloatValue(remote, key, ((Float)data).floatValue());
					}else if(data instanceof Long){
						ipndata.setLongValue(remote, key, ((Long)data).longValue());
					}else if(data instanceof Boolean){
						ipndata.setBooleanValue(remote, key, ((Boolean)data).booleanValue());
					}else{
						throw new IllegalArgumentException("Cannot put data: " +data + ", unsupported type. Supported types: String, Integer, Long, Float and Boolean.");
					}
				} catch (RemoteException e) {
					// From here the write matches the branch used by other processes.
					e.printStackTrace();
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
			}else{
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
}
