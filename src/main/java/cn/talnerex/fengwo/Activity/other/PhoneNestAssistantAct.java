/*
 * Assistant contact screen. It sizes its header to half the screen width in height and wires the
 * email, website and Weibo rows to a mailto composer or the in-app WebviewBrowserAct. A long press
 * on the chat row copies a configured string to the clipboard. It registers no messages, and
 * handleMessage always returns false.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.http.JsonParams;

/**
 * <p>
 * 助手界面，提供邮箱、网址、微博等联系方式。
 * <br>
 * 头部区域高度为屏幕宽度的一半。
 *
 */
public class PhoneNestAssistantAct extends BaseAct implements View.OnClickListener,View.OnLongClickListener {
	/**
	 * This is the older android.text ClipboardManager, fetched in onCreate; onLongClick depends on
	 * it being set.
	 */
	private ClipboardManager clipboard = null;
	
	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutResIds.activity_phonenet_assist);

		ItemViews headerItems= getHeader();
		headerItems.leftButton.setOnClickListener(new PhoneNestFinishListener(this));
		headerItems.label.setText(StringResourceIds.feng_liao_zhu_shou);

		RelativeLayout mailLayout = (RelativeLayout)findViewById(ViewIds.detail_emailinfo);
		RelativeLayout webLayout = (RelativeLayout)findViewById(ViewIds.detail_wwwurl);
		RelativeLayout weiboLayout = (RelativeLayout)findViewById(ViewIds.detail_weibo);
		RelativeLayout phoneLayout = (RelativeLayout)findViewById(ViewIds.detail_chat);
		RelativeLayout headLayout = (RelativeLayout)findViewById(ViewIds.head_layout); 
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		// Example: a screen 1080 px wide gives a 1080×540 header. The new params carry no
		// RelativeLayout rules.
		headLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,screenWidth / 2));
		
		mailLayout.setOnClickListener(this);
		webLayout.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);		
		
		// The chat row responds only to long presses.
		phoneLayout.setOnLongClickListener(this);
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		View headView = findViewById(ViewIds.head_imageview);
		headView.setOnClickListener(new AvatarPreviewClickListener(this));
	}
	
	public void openEmail(){
		// Any exception while building or starting the mailto intent, such as no app to handle it,
		// shows a toast instead.
		try {
			Uri uri = Uri.parse("mailto:" + getString(StringResourceIds.you_xiang_di_zhi));
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			startActivity(it);
		} catch (Exception e) {
			Toast.makeText(this, getString(StringResourceIds.mei_you_you_jian_dz), Toast.LENGTH_LONG).show();
		}
	}
	
	public void openWebsite(){
		//webview浏览器的链接
		String url = getString(StringResourceIds.wang_zhi_di_zhi);
		openWebPage(url);
	}
	
	private void openWeibo(){
		String url = getString(StringResourceIds.wei_bo_di_zhi);
		openWebPage(url);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.detail_emailinfo) {
			openEmail();
		} else if (id == ViewIds.detail_wwwurl) {
			openWebsite();
		} else if (id == ViewIds.detail_weibo) {
			openWeibo();
		} else if (id == ViewIds.toll_free) {
			finish();
		}
	}

	/**打开网页
	 * @param url 网页链接*/
	private void openWebPage(String url){
		try {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();		
			// The network type goes into a nested Bundle under "bundle". A RemoteException from
			// the data service cancels the whole launch and is only printed.
			bundle.putInt("netstate", ServiceClient.getInstance().getDataService().getNetworkType());
			
			intent.setClass(PhoneNestAssistantAct.this, WebviewBrowserAct.class);
			intent.putExtra("url_name", url);
			intent.putExtra("bundle", bundle);
			intent.putExtra("http_json", new JsonParams().toString());				
			startActivity(intent);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean onLongClick(View view) {
		if(view.getId() == ViewIds.detail_chat){
			clipboard.setText(getString(StringResourceIds.wei_xing_di_zhi));
		}
		// Returns false, so the long press is not consumed.
		return false;
	}

}
