/*
 * In-app browser activity. onCreate reads the URL, optional login JSON, control flags and a
 * network state from the launching Intent. initRootLayers wires the views and configures the
 * WebView, then initBaseLayout either loads the page or finishes with a toast. When JSON is given,
 * its user id, client type, version and login key are appended to the URL as pp_ query parameters.
 * The optional back, forward and refresh controls drive WebView history, the Back key walks
 * history before leaving, pause and resume reach the WebView by reflection, and destroy clears
 * session cookies, cache and history.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.service.NotificationStarter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class WebviewBrowserAct extends BaseAct implements View.OnClickListener {

    private WebView webView;
    /**
     * Comes from the showOtherControl extra (default true). When true, the control bar is shown
     * and the WebView gets 48dp top and bottom margins.
     */
    private boolean showControls = false;
    boolean saveEnabled = true;
    private boolean showWebSave = true;
    /**
     * Login JSON from the http_json extra. Null or empty means the URL loads unchanged.
     */
    private String httpJson;
    String url;
    /**
     * A value of -2 makes initBaseLayout show a no-network toast and finish.
     */
    private int netState = -2;
    ProgressBar progressBar;
    private ImageView leftButton;
    private ImageView rightButton;
    private ImageView refreshButton;

    ItemViews titleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_browser);

        Intent intent = getIntent();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        showControls = intent.getBooleanExtra("showOtherControl", true);
        showWebSave = intent.getBooleanExtra("showWebSave", true);
        // 获取供访问的url
        url = intent.getStringExtra("url_name");
        // 获取需要代码提交的json数据
        httpJson = intent.getStringExtra("http_json");
        // 进行url格式的判断
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;
        // Requires a bundle extra. Its netstate is read with getInt, which gives 0 when the key is
        // absent.
        Bundle b = intent.getBundleExtra("bundle");
        netState = b.getInt("netstate");
        // initRootLayers must run first because initBaseLayout uses the webView and progressBar it
        // assigns.
        initRootLayers();
        initBaseLayout();
    }


    private void initRootLayers() {
        titleBar = getHeader();
        titleBar.rightIcon.setImageResource(R.drawable.ic_selector_transmit);
        webView = (WebView) findViewById(R.id.webview_content);

        leftButton = (ImageView) findViewById(R.id.control_left);
        rightButton = (ImageView) findViewById(R.id.control_right);
        refreshButton = (ImageView) findViewById(R.id.control_refresh);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        if (showControls) {
            findViewById(R.id.control_browser).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT

            );
            // Rounded pixel margin applied top and bottom; at density 2.0 this is 96px each.
            int margin = dpToPx2(48);
            layoutParams.setMargins(0, margin, 0, margin);
            webView.setLayoutParams(layoutParams);
        } else
            findViewById(R.id.control_browser).setVisibility(View.GONE);

        if (showWebSave) {
            titleBar.rightIcon.setVisibility(View.GONE);
        } else
            titleBar.rightIcon.setVisibility(View.GONE);

        titleBar.rightIcon.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        // A non-empty string from NotificationStarter is appended straight onto the default user
        // agent, with no separator added.
        String notificationStarterUA = NotificationStarter.getInstance().getUserAgent();
        if (!TextUtils.isEmpty(notificationStarterUA)) {
            WebSettings webSettings = webView.getSettings();
            String defUA = webSettings.getUserAgentString();
            String newUA = defUA + notificationStarterUA;
            webSettings.setUserAgentString(newUA);
        }
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        /* 启用html5特性支持 */
        webView.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport, this lays pages out at their declared width and then
        // zooms out to fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);//设置可否缩放true
        webView.getSettings().setBuiltInZoomControls(true);//可否内置缩放组件
        // 允许网页执行javaScript的权限是打开的
        webView.getSettings().setJavaScriptEnabled(true);
        //使用localStorage则必须打开
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);// 不存储密码
        webView.getSettings().setPluginState(android.webkit.WebSettings.PluginState.ON);//打开插件
        // Download requests from pages go to BrowserDownloadListener, which is given this
        // activity.
        webView.setDownloadListener(new BrowserDownloadListener(this));

        // Both history buttons start disabled; updateNavButtons sets them from canGoBack and
        // canGoForward.
        leftButton.setEnabled(false);
        rightButton.setEnabled(false);
    }


    private void initBaseLayout() {
        // The return after finish keeps the rest of this method from loading a page.
        if (netState == -2) {
            Toast.makeText(this, R.string.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (url != null) {
            // Without JSON the URL loads as given; otherwise the login fields are added as query
            // parameters.
            if (TextUtils.isEmpty(httpJson))
                webView.loadUrl(url);
            else {
                JSONObject jsonResult = null;
                try {
                    jsonResult = new JSONObject(httpJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String congFig = "";
                if (null == url) {
                    congFig = "";
                } else if (url.contains("?")) {
                    congFig = "&pp_user_id=" + jsonResult.optString("user_id") +
                            "&pp_c_type=" + jsonResult.optString("c_type") +
                            "&pp_c_ver=" + jsonResult.optString("c_ver") +
                            "&pp_login_auth_key=" + jsonResult.optString("login_auth_key");
                } else {
                    congFig = "?pp_user_id=" + jsonResult.optString("user_id") +
                            "&pp_c_type=" + jsonResult.optString("c_type") +
                            "&pp_c_ver=" + jsonResult.optString("c_ver") +
                            "&pp_login_auth_key=" + jsonResult.optString("login_auth_key");
                }
                webView.loadUrl(url + congFig);
            }
            // The progress bar is made visible, and then both page clients are attached, each
            // given this activity.
            progressBar.setVisibility(View.VISIBLE);
            webView.setWebViewClient(new BrowserWebViewClient(this));
            webView.setWebChromeClient(new BrowserChromeClient(this));
        } else {
            // A null url shows a page-not-found toast and closes the activity.
            Toast.makeText(this, getString(R.string.gai_ye_mian_bu_cun_zai), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected boolean isTouchCloseEnabled() {
        return false;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Makes the back and forward buttons match what the WebView's history allows right now.
     */
    final void updateNavButtons() {
        leftButton.setEnabled(webView.canGoBack());
        rightButton.setEnabled(webView.canGoForward());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header's right icon is hidden in initRootLayers, and a click on it does nothing.
            case R.id.sys_header_img_right:
                break;
            case R.id.control_left:
                if (webView.canGoBack())
                    webView.goBack();
                break;
            case R.id.control_right:
                if (webView.canGoForward())
                    webView.goForward();
                break;
            // Refresh reloads the current page and then falls into default, which does nothing.
            case R.id.control_refresh:
                webView.reload();
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first, non-repeated Back press is intercepted, and only while history exists. If
        // canGoBack is false right after goBack, the same press also finishes the activity.
        if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            webView.goBack();
            if (!webView.canGoBack()) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before the int cast. For example,
     * 11dp at density 1.5 is 16.5, plus 0.5 gives 17.0, which casts to 17.
     */
    public int dpToPx2( float dp ) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // createInstance must come before CookieSyncManager.getInstance. removeSessionCookie then
        // drops cookies that have no expiry.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        webView.clearCache(true);
        webView.clearHistory();
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity, and on resume it is resumed before the
        // activity.
        invokeWebViewMethod("onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        invokeWebViewMethod("onResume");
        super.onResume();
    }

    private void invokeWebViewMethod( String method ) {
        if (webView != null) {
            try {
                // getMethod finds only public no-argument methods. A failed lookup or call is
                // swallowed, leaving the WebView untouched.
                Method m = WebView.class.getMethod(method);
                m.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }
}
