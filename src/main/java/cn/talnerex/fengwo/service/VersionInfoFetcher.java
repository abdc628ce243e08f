/*
 * Collects, on a worker thread, what the update dialog shows. It requests the APK only to read its
 * Content-Length, gets the feature text and MD5 from the version XML, and saves the MD5 for later
 * install checks. It then sends a Version in a Bundle to HandlerManager as message 2079.
 */
package cn.talnerex.fengwo.service;

import android.os.Bundle;

import cn.talnerex.fengwo.model.Version;
import cn.talnerex.fengwo.service.http.HttpUtils;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class VersionInfoFetcher implements Runnable {
	
	final String taskFlag;
	
	VersionInfoFetcher(String taskFlag) {
		this.taskFlag = taskFlag;
	}
	
	@Override
	public void run() {
		DefaultHttpClient httpClient = null;
		try {
			String url = "http://downloads.example/apk/" 
					+ AppVersion.formatVersion("Fengmi_", 
							AppVersion.getLatestVersionCode()) 
					+ ".apk";
			HttpGet httpRequest = new HttpGet(url);
			
			httpClient = HttpUtils.getClient(url);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
            // The size is Content-Length on a 200 response. A missing header or another status
            // sets the -2 marker, which the clamp below turns into 0.
            long totalBytes = httpResponse.containsHeader("Content-Length") ? Integer.valueOf(httpResponse.getFirstHeader("Content-Length").getValue()) : -2;
    		if (httpResponse == null 
    				|| httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
    			totalBytes = -2;
    		}
    		totalBytes = totalBytes >= 0 ? totalBytes : 0;
    		
            String md5 = AppVersion.getSavedMd5();
            String feature = null;
    		List<String> tasks = AppVersion.fetchVersionInfo();
    		// An empty list on failure leaves feature null and md5 at the saved value. On success
    		// the new MD5 replaces the saved one that installApkIfValid compares against.
    		if (tasks != null && tasks.size() > 0) {
    			feature = tasks.get(0);
    			md5 = tasks.get(1);
    			SettingsManager.getInstance().getUserStore().put("SDKEY_NEW_VERSION_MD5", tasks.get(1));
    		}
    		
    		// 始终显示最新的apk信息
    		Bundle data = new Bundle();
    		data.putSerializable("KEY_ASSIST", new Version(AppVersion.getLatestVersionCode(), feature, totalBytes, md5));
    		data.putString("KEY_TASK_FLAG", taskFlag);
    		HandlerManager.getInstance().send(2079, data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
}
