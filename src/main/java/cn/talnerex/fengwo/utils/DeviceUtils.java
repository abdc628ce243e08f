/*
 * Static helpers for the device and app: display metrics, the soft keyboard, identifiers, manifest
 * meta-data, account and password checks, phone-number formatting and small file I/O. Most calls
 * use PNApplication's app context. Display values are cached in static fields on first read, with
 * -1 meaning not yet read. formatPhoneNumber cleans input through extractDigits and then passes it
 * to CountryCodeHelper.getCanonicalNumber.
 */
package cn.talnerex.fengwo.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.talnerex.fengwo.PNApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {
	/**
	 * Once filled by getScreenWidth, the first value is returned even if the display changes
	 * later.
	 */
	private static int screenWidth = -1;
	private static int screenHeight = -1;
    private static int scaledDensity = -1;

	
	@SuppressLint("NewApi")
	public static void enableHardwareAcceleration(Activity activity) {
		// FLAG_HARDWARE_ACCELERATED needs API 11, so older devices are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}
	
	/**
	 * Finds this process by matching its pid in the running-process list; returns null when no
	 * entry matches.
	 */
	public static String getCurrentProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo process : manager
				.getRunningAppProcesses()) {
			if (process.pid == pid) {
				return process.processName;
			}
		}
		return null;
	}
	
	/**
	 * Compares the package of the top activity in the most recent task with this app's package
	 * name.
	 */
	public static boolean isAppInForeground() {
		ActivityManager am = (ActivityManager) PNApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packagename = am.getRunningTasks(1).get(0).topActivity.getPackageName();
		if (!TextUtils.isEmpty(packagename) && packagename.equals(PNApplication.getAppContext().getPackageName())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns "" when there is no Wi-Fi service, no connection info or no MAC address.
	 */
	public static String getWifiMacAddress() {
		WifiManager wifi = (WifiManager) PNApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
		if (wifi == null ) return "";
        WifiInfo info = wifi.getConnectionInfo();
        if (info == null) return "";
        return info.getMacAddress() == null ? "" :info.getMacAddress();
	}
	
	public static String getDeviceId() {
		TelephonyManager tm = (TelephonyManager) PNApplication.getAppContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		return tm.getDeviceId() == null ? ""
				: tm.getDeviceId();
	}

	/**
	 * Filled once by initDisplayMetrics and reused afterwards.
	 */
	private static DisplayMetrics displayMetrics = null;

	private static void initDisplayMetrics() {
		if (displayMetrics == null) {
			displayMetrics = new DisplayMetrics();
			((WindowManager) PNApplication.getAppContext().getSystemService(
					Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(
							displayMetrics);
		}
	}

	private static int densityDpi = -1;

	/**
	 * The -1 sentinel means the first call reads the display and stores densityDpi for all later
	 * calls.
	 */
	public static int getDensityDpi() {
		if (densityDpi == -1) {
			initDisplayMetrics();
			return densityDpi = displayMetrics.densityDpi;
		} else {
			return densityDpi;
		}
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @return 屏幕宽度
	 */
	public static int getScreenWidth() {

		if (screenWidth == -1) {
			DisplayMetrics metrics = new DisplayMetrics();

			((WindowManager) PNApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
			screenWidth = metrics.widthPixels;
		}
		return screenWidth;
	}
	
	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel: density 1.5 and 3 dp give 4.5 +
	 * 0.5 = 5.
	 */
	public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(density * dp + 0.5f);
    }
	
	/**
	 * Null arguments do nothing. The view is focused first so the keyboard has a target when the
	 * delayed runnable fires, and any exception is swallowed.
	 */
	public static void showKeyboardDelayed(Context context, final View view, long delayMillis) {
        if (context == null || view == null)
            return;

        try {
            view.requestFocus();
            ShowKeyboardRunnable showKbRunnable = new ShowKeyboardRunnable(context, view);
            view.postDelayed(showKbRunnable, delayMillis);
        } catch(Exception e) {
        }
    }
	
	public static void hideSoftInput(Activity activity) {
		// Hides only when a focused view with a window token exists.
		if (activity != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
			((InputMethodManager) activity.getSystemService(
					Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public static boolean isEmail(String mobiles) {
		if (mobiles == null || mobiles.trim().equals("")) {
			return false;
		}
		return Pattern.matches("\\w(\\.?\\w)*\\@\\w+(\\.[\\w&&[\\D]]+)+", mobiles);
	}
	
	/**
	 * Example: "+1-415-555-0123" gives digits "14155550123", which is 11 long, starts with 1 and
	 * has 4 > 1, so the input comes back unchanged. "+86 138 1234 5678" instead becomes
	 * "+8613812345678" and is canonicalized.
	 */
	public static String formatPhoneNumber(String phoneNumber) {
		String head = phoneNumber.substring(0, 1);
		String digits = extractDigits(phoneNumber);
		if (digits == null || digits.length() < 3) {
			return null;
		}
		if (head.equals("+") || (head.equals("0") && digits
				.substring(0, 3).equals("001"))) {
			if ((digits.substring(0, 1).equals("1") && digits.length() == 11 && Integer
					.parseInt(digits.substring(1, 2)) > 1)
					|| (head.equals("0") && digits
							.substring(0, 3).equals("001") && digits.length() == 13 && Integer
									.parseInt(digits.substring(3, 4)) > 1)) {
				return phoneNumber;
			}
			// Putting the "+" or "0" back sends getCanonicalNumber down its prefixed branch.
			digits = head + digits;
		}
		return CountryCodeHelper.getCanonicalNumber(digits);
	}
	
	/**
	 * Joins every digit group once there are at least four, so "138-1234-5678-9" gives "138123456789". When the text
	 * has fewer than four groups it is returned unchanged, non-digits included.
	 */
	public static String extractDigits(String text) {
		String pt = "(\\d+).*?(\\d+).*?(\\d+).*?(\\d+)";
		String o = text;
		final Pattern p = Pattern.compile(pt,
				Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(text);
		if (m.find()) {
			String s1 = m.group(1);
			String s2 = m.group(2);
			String s3 = m.group(3);
			String s4 = m.group(4);
			// Any text before the first group is dropped, so "+86 138 1234 5678" gives
			// "8613812345678" without the "+".
			o = s1 + s2 + s3 + s4 + text.substring(m.end()).replaceAll("\\D", "");
			m.reset();
		}
		return o;
	}
	
	/**
	 * Accepts 6 to 20 characters, ASCII letters and digits only.
	 */
	public static boolean isValidPassword(String password) {
		if (password == null || password.trim().equals("")) {
			return false;
		}
		if (password.length() < 6) {
			return false;
		}
		if (password.length() > 20) {
			return false;
		}
		return Pattern.matches("[\\da-zA-Z]+", password);
	}
	
	/**
	 * Reads the CHANNEL meta-data as an int; returns 0 when it is missing or not numeric.
	 */
	public static int getChannel() {
		String channel = getMetaData(PNApplication.getAppContext(), "CHANNEL");
		if (channel != null) {
			try {
				return Integer.valueOf(channel);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	public static String getApiKey() {
		return getMetaData(PNApplication.getAppContext(), "api_key");
	}
	
	/**
	 * Returns the value's toString, or null when the key is absent or any step throws, including a
	 * missing meta-data bundle.
	 */
	private static String getMetaData(Context context, String key) {
		try {  
			ApplicationInfo appInfo = context.getPackageManager()  
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);  
			Object value = appInfo.metaData.get(key);
			if(value != null) {
				return value.toString();
			}
		} catch (Exception e) {  
			e.printStackTrace();
		}
		return null;
	}
	
	public static boolean isChinaLocale() {
		return PNApplication.getAppContext().getResources().getConfiguration().locale.getCountry().equals("CN");
	}
	
	public static boolean isSoftInputUnspecified(Activity activity) {
		return activity == null ? false : activity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
	}
	
	/**
	 * Digits only: fewer than 11 gives 0, otherwise 2 ("13812345678" gives 2, and "" gives 0). An
	 * email gives 1, and anything else gives -1.
	 */
	public static byte classifyAccount(String account) {
		byte type = -1;
		if (account.matches("[0-9]*")) {
			if (account.length() < 11) {
				type = 0;
			} else {
				type = 2;
			}
		} else if(DeviceUtils.isEmail(account)) {
			type = 1;
		}
		return type;
	}
	
    /**
     * Returns null when the package lookup fails.
     */
    public static String getVersionName(Context context) {
    	PackageManager manager = context.getPackageManager(); 
    	String name = null;
    	try {
    		PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0); 
    		name = info.versionName;
    	} catch (NameNotFoundException e) {
    		e.printStackTrace();
    	}
    	return name;
    }
    
    /**
     * Deleting and recreating the file before the append-mode stream means the content replaces
     * the old file. Bytes use the platform default charset, and true is returned only if close
     * succeeds.
     */
    public static boolean writeFile(String path, String content) {
    	try {
			File file = new File(path);
			if(file.exists()) {
				file.delete();
				file.createNewFile();
			} else {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file, true);
			fos.write(content.getBytes());
			try {
				fos.close();
				return true;
			} catch (IOException e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return false;
    }
    
    /**
     * Each line gets a "\n", even the last one. With maxLength other than -1, reading stops after
     * the line that pushes the buffer past maxLength, so the result can overshoot by up to one
     * line. Returns null if the file is missing or a read fails.
     */
    public static String readFile(String path, int maxLength) {
    	FileInputStream fis = null;
    	String content = null;
		StringBuffer buffer = new StringBuffer();
    	try {
    		fis = new FileInputStream(path);
    		BufferedReader br = new BufferedReader(new InputStreamReader(fis));
    		try {  
    			String line = br.readLine();
    			while(line != null) {
    				buffer.append(line); 
    				buffer.append("\n");
    				if(maxLength != -1 && buffer.length() > maxLength) {
    					break;
    				}
        			line = br.readLine();
    			}
    			content = buffer.toString();
    		} catch (IOException e) {  
    			e.printStackTrace(); 
    		}
    	} catch (FileNotFoundException e) {  
    		e.printStackTrace();  
    	} finally {
    		// Closing in finally releases the stream on every path, including read errors.
    		if(fis != null) {
    			try {  
    				fis.close();
    			} catch (IOException e) { 
    				e.printStackTrace(); 
    			}  
    		}
    	}
    	return content;
    }
}
