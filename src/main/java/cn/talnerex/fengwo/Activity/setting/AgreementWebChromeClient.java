/*
 * A WebChromeClient for AgreementAct whose onProgressChanged is empty, so page-load progress is
 * not reported anywhere.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AgreementWebChromeClient extends WebChromeClient {
	final AgreementAct activity;
	AgreementWebChromeClient(AgreementAct activity){
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
	}
}
