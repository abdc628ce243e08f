/*
 * Holds the app's update state in static fields and drives the update check. checkUpdate reads the
 * config JSON and compares its latest version code with the installed one, then either starts
 * VersionInfoFetcher or shows an update notification. getVersionCode turns the version name into
 * an integer code and formatVersion turns a code back into a name; these codes also name the APK
 * and XML files. The downloading flag, the forced-update test and the saved MD5 are shared with
 * ApkDownloadTask and the dialog listeners, which launch the installer through installApkIfValid.
 */
package cn.talnerex.fengwo.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.model.Version;
import cn.talnerex.fengwo.utils.Md5Utils;
import cn.talnerex.fengwo.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class AppVersion {
	/** 当前客户端VersionName */
	public static String versionName;
	/**
	 * Set by DownloadClickListener so showDownloadProgress can reach the running task.
	 */
	static ApkDownloadTask downloadTask;
	private static boolean downloading = false;
	static int latestVersionCode = 0; // 最新的客户端VersionCode, 在checkUpdate中更新
	private static int versionLimit = 0; // 最小版本限制的VersionCode, 在checkUpdate中更新
	private static int needWizard = 0; // 更新标志位, 在checkUpdate中更新
	static boolean updateEnabled = true;
	/**
	 * -1 means not yet computed; getVersionCode fills it on its first call.
	 */
	public static int cachedVersionCode = -1;
	
	
    public static String getVersionName() {
        // An empty result is not treated as cached, so after a NameNotFoundException the lookup
        // runs again on the next call.
        if (TextUtils.isEmpty(versionName)) {
        	String version = "";
        	try {
				version = PNApplication.getAppContext().getPackageManager().
						 getPackageInfo(PNApplication.getAppContext().getPackageName(), 0).versionName;
				
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
            versionName = version;
        }
        return versionName;
    }
    
    /** 
     * 当前版本的versionCode
     * 版本号规则: "1.12.34" => "1 12 34" => "1*100000 + 12*1000 + 34"
     * @return versionCode
     */
    public static int getVersionCode() {
    	if (cachedVersionCode == -1) {
            String versionName = getVersionName();
            int part1 = 0, part2 = 0, part3 = 0;
    		// Each pattern skips lazily to a later number: for "1.12.34" the first captures the
    		// single digit 1 (100000), the second skips "1." and captures 12 (12000), and the
    		// third captures 34, giving 112034.
    		Pattern p = Pattern.compile(".*?(\\d)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    		if (p != null) {
    			Matcher m = p.matcher(versionName);
    			if (m.find()) {
    				part1 = Integer.parseInt(m.group(1));
    				part1 *= 100000;
    			}
    			
    			p = Pattern.compile(".*?\\d+.*?(\\d+)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    			m = p.matcher(versionName);
    			if (m.find()) {
    				part2 = Integer.parseInt(m.group(1));
    				part2 *= 1000;
    			}
    			
    			p = Pattern.compile(".*?\\d+.*?\\d+.*?(\\d+)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    			m = p.matcher(versionName);
    			if (m.find()) {
    				part3 = Integer.parseInt(m.group(1));
    			}
    			m.reset();
    		}
            // A part with no match stays 0.
            cachedVersionCode = part1 + part2 + part3;
    	}
    	return cachedVersionCode;
    }
    
    public static boolean isFlagPromptEnabled(byte flags) {
    	// Tests bit 0; the 0x0F mask does not change the result. For flags 0x06 this returns
    	// false, while isFlagShowDialog (bit 1) and isFlagWizard (bit 2) both return true.
    	flags = (byte) (flags & 0x0F & 0x01);
    	return (flags == 0x01 ? true : false);
    }
    
    public static boolean isFlagShowDialog(byte flags) {
    	flags = (byte) (flags & 0x0F & 0x02);
    	flags = (byte) (flags >>> 1);
    	return (flags == 0x01 ? true : false);
    }
    
    public static boolean isFlagWizard(byte flags) {
    	flags = (byte) (flags & 0x0F & 0x04);
    	flags = (byte) (flags >>> 2);
    	return (flags == 0x01 ? true : false);
    }
	
    /**
     * 读取服务端的版本配置, 如果最新VersionCode > 当前版本, 按标志位启动apk下载或显示更新提示<br/>
     */
    public static void checkUpdate(String fromAct) {
    	try {
			String oldResponseData = ServiceClient.getInstance().getDataService().getConfigInfo();
			// A blank config leaves the three fields unchanged, and a missing key reads as 0.
			if (!StringUtils.isBlank(oldResponseData)) {
				JSONObject json = new JSONObject(oldResponseData);
				latestVersionCode = json.optInt("KEY_LATEST_CLIENT_VERSION", 0);
				versionLimit = json.optInt("KEY_VERSION_LIMIT", 0);
				needWizard = json.optInt("KEY_NEED_WIZARD", 0);
				// Both branches can run on the same check. A call from SettingAct always starts
				// the fetch and never shows the notification, while other callers follow bits 1
				// and 2 of needWizard.
				if (latestVersionCode > getVersionCode()) {
					if (AppVersion.isFlagShowDialog((byte)needWizard) 
							|| "SettingAct".equals(fromAct)) {
						startDownload(fromAct);
					}
					if (AppVersion.isFlagWizard((byte)needWizard) && !"SettingAct".equals(fromAct)) {
						AutoLoginManager.getInstance().showUpdateNotification();
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
	private static void startDownload(String fromAct) {
		// Clears the saved MD5 before VersionInfoFetcher stores the new hash. When called from
		// checkUpdate the codes always differ, so the clear always happens.
		if (AppVersion.getVersionCode() != AppVersion.latestVersionCode || AppVersion.getVersionCode() == 0) {
			SettingsManager.getInstance().getUserStore().put("SDKEY_NEW_VERSION_MD5", "");
		}
		ThreadManager.getInstance().submit(new VersionInfoFetcher(fromAct));
	}

	/**
	 * 在子线程里同步调用<br/>
	 * 下载并解析最新的apk xml文件, 返回[feature, md5]
	 */
	public static List<String> fetchVersionInfo() {
		List<String> tasks = new ArrayList<String>();
		
		String url = "http://downloads.example/apk/" + AppVersion.formatVersion("fengmi_android_", latestVersionCode) + ".xml";
		try {
			URL httpUrl = new URL(url);
			HttpURLConnection u = (HttpURLConnection) httpUrl.openConnection();
			// A non-200 response or any exception returns an empty list; a parsed response always
			// gives exactly [feature, md5].
			if (u.getResponseCode() == 200) {
				tasks = parseVersionXml(u.getInputStream());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tasks;
	}
	
	private static List<String> parseVersionXml(InputStream inputStream) {
		// Begin to parse the xml.
		XmlPullParser pullParser = Xml.newPullParser();
		String tagName = "";
		String feature = "";
		String md5 = "";
		try {
			pullParser.setInput(inputStream, "utf-8");
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// nextText reads the element's text, and a repeated tag overwrites the earlier
					// value. A parse error keeps whatever was read before it.
					tagName = pullParser.getName();
					if ("feature".equals(tagName)) {
						feature = pullParser.nextText();
					} else if ("md5".equals(tagName)) {
						md5 = pullParser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = pullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<String> tasks = new ArrayList<String>();
		tasks.add(feature);
		tasks.add(md5);
		return tasks;
	}
	
	public static int getLatestVersionCode() {
		return latestVersionCode;
	}
	
	public static String getSavedMd5() {
		return SettingsManager.getInstance().getUserStore().getString("SDKEY_NEW_VERSION_MD5", "");
	}
	
	/**
	 * 提示用户是否下载新版本, 在主线程中调用<br/>
	 */
	public static AlertDialog showUpdateDialog(Context context, Version v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.geng_xin);
        
        View view = View.inflate(context, R.layout.dialog_new_version, null);
        TextView tv = (TextView) view.findViewById(R.id.version_number);
        tv.setText(context.getString(R.string.dang_qian_zui_xin_ban_ben) + AppVersion.formatVersion("", v.getVersionCode()));
        tv = (TextView) view.findViewById(R.id.version_size);
        // Bytes to megabytes with two decimals; for example, 5242880 bytes shows as 5.00MB.
        tv.setText(context.getString(R.string.an_zhuang_bao_da_xiao)
                + String.format("%.2f", v.getVersionApkSize() / 1024f / 1024f) + "MB");
        tv = (TextView) view.findViewById(R.id.version_feature);
        tv.setText(context.getString(R.string.xin_ban_te_xing) + "\n" + v.getVersionFeature());
        builder.setView(view);
        
        builder.setPositiveButton(R.string.xia_zai_an_zhuang, new DownloadClickListener(context));
        
        // 可忽略此次更新
        if (AppVersion.getVersionCode() >= versionLimit) {
            builder.setNegativeButton(R.string.qu_xiao, new DismissClickListener());
        } else {
        	builder.setCancelable(false);
        }
        
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
	}
	
	/**
	 * format the version code to version name.<br/>
	 * for example: int verCode = 112034<br/>
	 * say: return 1.12.34<br/>
	 */
	public static String formatVersion(String prefix, int verCode) {
		// A code round-trips with getVersionCode only while the middle part is below 100 and the
		// last part below 1000. For example, 1.120.5 encodes to 220005, which formats back as
		// 2.20.5.
		int part3 = verCode % 1000;
		verCode /= 1000;
		int part2 = verCode % 100;
		int part1 = verCode / 100;
		
		return prefix + part1 + "." + part2 + "." + part3;
	}
    
	/**
	 * 是否需要强制更新
	 */
    public static synchronized boolean needsForcedUpdate() {
        // True when the installed code is at or below versionLimit; while versionLimit is still 0,
        // this holds only if getVersionCode returned 0.
        return (versionLimit >= AppVersion.getVersionCode());
    }
	
	/**
	 * synchronized so the copy loop on the worker thread sees changes made on the UI thread.
	 */
	public static synchronized boolean isDownloading() {
		return downloading;
	}
	
	static synchronized void setDownloading(boolean downloading) {
		AppVersion.downloading = downloading;
	}
	
	/**
	 * 显示新版本下载的进度对话框, 并取消下载通知
	 */
	public static void showDownloadProgress(Context context) {
		// Does nothing until a download has been started in this process.
		if (AppVersion.downloadTask != null) {
			AppVersion.downloadTask.showProgressDialog(context);
			AppVersion.downloadTask.dismissNotification();
		}
	}
	
	/**
	 * 如果新下载的apk经过校验正确, 则安装
	 */
	static boolean installApkIfValid(long downloadedBytes, long totalBytes, File apkFile) {
		// The byte counts must match exactly and the file's MD5 must equal the saved one. The
		// installer starts as a new task because it is launched from the application context. Any
		// mismatch or IOException returns false.
		if (downloadedBytes == totalBytes) {
			try {
				String fileMd5 = Md5Utils.md5File(apkFile);
				if (AppVersion.getSavedMd5().equals(fileMd5)) {
	                Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
					intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");  
					PNApplication.getAppContext().startActivity(intent);
					return true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
		return false;
	}
}
