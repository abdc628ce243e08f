/*
 * Feeds WebView progress and title events into WebviewBrowserAct: it shows a loading title while
 * loading and, at full progress, hides the bar and refreshes the navigation buttons.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.talnerex.fengwo.Activity.StringResourceIds;

class BrowserChromeClient extends WebChromeClient {
    final WebviewBrowserAct owner;

    BrowserChromeClient(WebviewBrowserAct act) {
        this.owner = act;
    }

    public void onProgressChanged(WebView webView, int i) {
        owner.setTitle(owner.getString(StringResourceIds.jia_zai_zhong));
        if (i >= 100) {
            owner.progressBar.setVisibility(View.GONE);
            owner.updateNavButtons();
        }
    }

    public void onReceivedTitle(WebView webView, String title) {
        String shortTitle = title;
        // Titles of 8 or more characters keep their first 8 plus "...": "ABCDEFGHIJ" becomes
        // "ABCDEFGH...".
        if (title.length() >= 8) {
            shortTitle = title.substring(0, 8) + "...";
        }
        owner.titleBar.label.setText(shortTitle);
        owner.setTitle(shortTitle);
        super.onReceivedTitle(webView, shortTitle);
    }
}
