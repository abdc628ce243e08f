/*
 * Shows a page in a WebView and offers two static launchers that supply the page address and
 * header title as intent extras. openAgreement picks a bundled asset page from the device locale,
 * and openHelp builds a help-service address with a JSON query parameter; both then start this
 * activity. onCreate reads both extras, sets UTF-8 as the default text encoding, enables
 * JavaScript, loads the address and then attaches the chrome client.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;

import java.util.Locale;

public class AgreementAct extends BaseAct {
	
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_mine_agreement);
		getHeader().label.setText(getIntent().getStringExtra("title"));

		webView = (WebView) findViewById(ViewIds.web_content);
		// The key must match the one both launchers write, or the page loads a null address.
		String url = getIntent().getStringExtra("assert_url");
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setWebChromeClient(new AgreementWebChromeClient(this));
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}
	
	public static void openAgreement(Context context){
		String language = Locale.getDefault().getLanguage();
		// Default page, kept when the language is blank and for every language other than English
		// and Traditional Chinese.
		String url = "file:///android_asset/important_protocol_chs.html";
        
        if (language == null || "".equals(language.trim())) {
        	url = "file:///android_asset/important_protocol_chs.html";
        }else {
        	if ("en".equals(language.trim())) {
				url = "file:///android_asset/important_protocol_en.html";
        	}else {
            	// Re-reads the locale to tell Traditional from Simplified Chinese: language zh
            	// with country TW becomes zh-TW and selects the _cht page, while zh with CN, or
            	// any other language, keeps the default.
            	language = initRootLayers();
        		if (language != null && language.trim().equals("zh-TW")) {
    				url = "file:///android_asset/important_protocol_cht.html";
				}			
			} 
        }
        Intent intent = new Intent(context, AgreementAct.class);
        intent.putExtra("assert_url", url);
        intent.putExtra("title", context.getString(StringResourceIds.yong_hu_xie_yi_ji_yszc));
        context.startActivity(intent);
	}
	
	public static void openHelp(Context context){
		String language = Locale.getDefault().getLanguage();
		String param = "";
		// Only the language code zh gets lang 1; every other language, for example en or ja, gets
		// lang 2.
		if (language == null || !language.equals("zh")) {
			param = "{\"op_type\":1010,\"lang\":2}";
        }else {
        	param = "{\"op_type\":1010,\"lang\":1}";
        }
		String url = "http://help.service.example/pwe/index.php?json="+param;
        Intent intent = new Intent(context, AgreementAct.class);
        intent.putExtra("assert_url", url);
        intent.putExtra("title", context.getString(StringResourceIds.bang_zhu));
        context.startActivity(intent);
	}
	
	/**
	 * Builds a language-country tag only for Chinese: zh with country cn gives zh-CN, and zh with
	 * tw gives zh-TW. Any other combination returns the bare language code unchanged. The country
	 * is lowercased first, so TW and tw both match.
	 */
	private static String initRootLayers(){
        String language = Locale.getDefault().getLanguage();   
        String country = Locale.getDefault().getCountry().toLowerCase();   
        if ("zh".equals(language)) {
           if ("cn".equals(country)) {
                language = "zh-CN";
            } else if ("tw".equals(country)) {
                language = "zh-TW";
            }
        }
		return language;
	}
}
