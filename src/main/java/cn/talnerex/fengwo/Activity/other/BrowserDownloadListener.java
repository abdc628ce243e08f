/*
 * The WebView download callback turns the URL into an ACTION_VIEW intent; the other arguments are
 * not used.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download started in the in-app browser to the system, which opens the URL.
 */
class BrowserDownloadListener implements DownloadListener {
	final WebviewBrowserAct activity;

	BrowserDownloadListener(WebviewBrowserAct activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// When no app can view the URL, the error is only logged and nothing is downloaded.
			e.printStackTrace();
		}
	}
}
