/*
 * Shows an invitation share screen built on ShareBaseAct. initViews fills a three-column grid with
 * six share options, each bound to its own callback object. onNewIntent hands returning intents to
 * the platform 5 service's API so that service receives the share response. The remaining
 * protected methods supply the image path, link, title and text used for a share.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.ShareBaseAct;
import cn.talnerex.fengwo.adapter.ShareOptionAdapter;
import cn.talnerex.fengwo.model.ShareOption;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.AppVersion;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.thirdparty.BindManager;
import cn.talnerex.fengwo.service.thirdparty.WeiboService;

import com.sina.weibo.sdk.api.IWeiboAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class InviteFriendsAct extends ShareBaseAct {
	//方式选择
	private GridView shareGrid;
	private ShareOptionAdapter shareAdapter;
	private List<ShareOption> shareItems;
	
	private IWeiboAPI weiboApi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initViews();
	}

	private void initViews(){
		shareItems = new ArrayList<ShareOption>();
		shareItems.add(new ShareOption(DrawableIds.bg_share_to_wechat, StringResourceIds.wei_xin_hao_you, new InviteWeixinFriendsCallback(this)));
		shareItems.add(new ShareOption(DrawableIds.bg_share_to_wechat_moments, StringResourceIds.wei_xin_peng_you_quan, new InviteWeixinMomentsCallback(this)));
		shareItems.add(new ShareOption(DrawableIds.bg_share_to_weibo, StringResourceIds.xin_lang_wei_bo, new InviteWeiboCallback(this)));
		shareItems.add(new ShareOption(DrawableIds.bg_share_to_qq_friends, StringResourceIds.qq_hao_you, new InviteQqFriendsListener(this)));
		shareItems.add(new ShareOption(DrawableIds.bg_share_to_qzone, StringResourceIds.qq_kong_jian, new InviteQqZoneListener(this)));
		shareItems.add(new ShareOption(DrawableIds.bg_share_to_message, StringResourceIds.duan_xin, new InviteSmsListener(this)));
		// The same column count, 3, is given to both the adapter and setNumColumns; change them
		// together.
		shareAdapter = new ShareOptionAdapter(this, shareItems, 3);
		shareGrid = (GridView) this.findViewById(ViewIds.share_option_grid);
		shareGrid.setNumColumns(3);
		shareGrid.setAdapter(shareAdapter);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The cast requires BindManager to hold a WeiboService under platform 5; any other type
		// would throw ClassCastException.
		WeiboService service = (WeiboService) BindManager.getInstance().getPlatform(5);
		weiboApi = service.getWeiboApi();
		// The response is forwarded only when the service has an API instance.
		if (weiboApi != null) weiboApi.responseListener(intent, service);
	}
	
	/**
	 * Decodes a drawable and writes it as a quality-100 PNG named share.png in TEMP_DIR, but only
	 * when that file does not exist yet, so later calls reuse it. It returns the path only if the
	 * file exists afterwards, and null otherwise, for example when writing failed.
	 */
	protected String initBaseLayout() {
		//获得图片
		Bitmap b = BitmapFactory.decodeResource(getResources(), DrawableIds.default_avatar_phone_nest_small);
		File file = new File(SdCardManager.TEMP_DIR);
		// mkdir creates only the last directory level, so the parents of TEMP_DIR must already
		// exist.
		if (!file.exists()) {
			file.mkdir();
		}
		file = new File(SdCardManager.TEMP_DIR + "share.png");
		if (!file.exists()) {
			try {
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				b.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file.exists() ? SdCardManager.TEMP_DIR+ "share.png" : null;
	}
	
	/**
	 * The link carries the user id, the app version code, a fixed c_type of 1, and the inherited
	 * shareFlag.
	 */
	protected String buildShareUrl() {
		return "http://invite-site.example?user_id=" + AccountManager.getInstance().getUserInfo().getUserId() +
				"&c_ver=" + AppVersion.getVersionCode() +
				"&c_type=1" +
				"&click_type="+this.shareFlag;
	}
	
	protected String shareTitle() {
		return this.getResources().getString(StringResourceIds.he_wo_yi_qi_wan_feng_mi_ba);
	}

	protected String shareContent() {
		return this.getResources().getString(StringResourceIds.he_wo_yi_qi_wan_fmbfmsyk);
	}

}
