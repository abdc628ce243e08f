/*
 * Keeps WebviewBrowserAct's url and progress bar in step with navigation and, while saveEnabled is
 * set, retries a failed load with an altered URL.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {
    final WebviewBrowserAct owner;

    BrowserWebViewClient(WebviewBrowserAct act) {
        this.owner = act;
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String string) {
        owner.url = string;
        webView.loadUrl(string);
        owner.progressBar.setVisibility(View.VISIBLE);
        return super.shouldOverrideUrlLoading(webView, string);
    }

    public void onReceivedError(WebView webView, int i, String content, String string2) {
        // retry once, replacing the last character of the failing URL with ".cn"
        if (owner.saveEnabled) {
            if (string2 != null && !string2.equals("")) {
                // For a failing URL ending in "abc", the retry loads "ab.cn", while super receives
                // "ab".
                final String urlNew = string2.substring(0, string2.length() - 1);
                webView.loadUrl(urlNew + ".cn");
                // Cleared so only the first error is retried; a null or empty URL leaves the flag
                // set.
                owner.saveEnabled = false;
                super.onReceivedError(webView, i, content, urlNew);
            }
        }
    }
}
