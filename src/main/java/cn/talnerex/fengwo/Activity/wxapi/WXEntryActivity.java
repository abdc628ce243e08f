package cn.talnerex.fengwo.Activity.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.ShareBaseAct;
import cn.talnerex.fengwo.adapter.ShareOptionAdapter;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.model.ShareOption;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.AppVersion;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.thirdparty.BindManager;
import cn.talnerex.fengwo.service.thirdparty.WeChatPlatform;
import cn.talnerex.fengwo.service.thirdparty.WeiboService;

import com.sina.weibo.sdk.api.IWeiboAPI;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Share sheet for a post. It reads the post and a flag word from the launching intent and fills a
 * three-column grid with share options and one delete-or-report entry. Each option's action calls
 * back into the getShare helpers and initBaseLayout to build what BindManager sends. It is also
 * the WeChat API event handler: it feeds the creating intent and later intents to the WeChat API,
 * and later intents to the Weibo API, then forwards requests and responses to the WeChat platform
 * object.
 */
public class WXEntryActivity extends ShareBaseAct implements IWXAPIEventHandler {
	
	private IWeiboAPI weiboApi;
	
	private IWXAPI wxApi;
	
	private HoneyPosted post;
	
	private List<ShareOption> shareOptions;
	
	private ShareOptionAdapter adapter;
	
	private GridView optionGrid;
	
	/**
	 * Defaults to -1, which has every bit set, so both option groups are enabled when the intent
	 * carries no flag.
	 */
	private int shareFlags = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		post = (HoneyPosted) intent.getSerializableExtra("KEY_EXTRA_DATA");
		shareFlags = intent.getIntExtra("KEY_FLAG", -1);
		// Runs before the null-post check below, so the grid is built even when the activity is
		// about to finish. With a null post, the delete entry is the one chosen.
		setupShareOptions();
		
		// The WeChat API object comes from platform 6's data. Handling the launching intent here
		// lets a reply from WeChat arrive as onReq or onResp on this activity.
		wxApi = (IWXAPI)BindManager.getInstance().getPlatform(6).getData();
		if(wxApi != null) {
			wxApi.handleIntent(getIntent(), this);
		}
		
		if(post == null) {
			finish();
		}
	
	}
	
	private void setupShareOptions() {
		shareOptions = new ArrayList<ShareOption>();
		// All four top bits must be set. For example, flags -1 pass this test and flags 1 do not,
		// so flags 1 yield only the delete or report entry.
		if((shareFlags & 0xf0000000) == 0xf0000000) {
			// has sharing option enabled
			shareOptions.add(new ShareOption(DrawableIds.bg_share_to_wechat, 
					StringResourceIds.wei_xin_hao_you, new WeChatSessionShare(this)));
			shareOptions.add(new ShareOption(DrawableIds.bg_share_to_wechat_moments, 
					StringResourceIds.wei_xin_peng_you_quan, new WeChatMomentsShare(this)));
			shareOptions.add(new ShareOption(DrawableIds.bg_share_to_weibo, 
					StringResourceIds.xin_lang_wei_bo, new WeiboShare(this)));
			shareOptions.add(new ShareOption(DrawableIds.bg_share_to_qq_friends, 
					StringResourceIds.qq_hao_you, new QqFriendShare(this)));
			shareOptions.add(new ShareOption(DrawableIds.bg_share_to_qzone, 
					StringResourceIds.qq_kong_jian, new QzoneShare(this)));
		}
		// The lowest bit adds one entry: delete when the post is missing or belongs to the
		// signed-in user, report otherwise. With flags -1 the grid gets six options, which fill
		// two rows of three.
		if((shareFlags & 1) == 1) {
			// enable option for deleting or reporting
			MasterInfo myInfo = AccountManager.getInstance().getUserInfo();	
			if(post == null || post.getUserID() == myInfo.getUserId()) {
				shareOptions.add(new ShareOption(DrawableIds.bg_delete_selector, 
						StringResourceIds.shan_chu, new DeleteAction(this)));
			} else {
				shareOptions.add(new ShareOption(DrawableIds.bg_report_selector, 
						StringResourceIds.ju_bao, new ReportAction(this)));
			}
		}
		
		// The same count goes to the adapter and the grid so that their layouts agree.
		int numColumns = 3;
		adapter = new ShareOptionAdapter(this, shareOptions, numColumns);
		optionGrid = (GridView) findViewById(ViewIds.share_option_grid);
		optionGrid.setNumColumns(numColumns);
		optionGrid.setAdapter(adapter);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this one instead of the
		// intent that created the activity.
		setIntent(intent);
		
		// Platform 5 is cast to WeiboService and registered as the response listener, so it sees
		// the returning intent.
		WeiboService weiboService = (WeiboService) BindManager.getInstance().getPlatform(5);
		weiboApi = weiboService.getWeiboApi();
		if(weiboApi != null) {
			weiboApi.responseListener(intent, weiboService);
		}
		
		// 调起微信后更新
		wxApi = (IWXAPI)BindManager.getInstance().getPlatform(6).getData();
		if(wxApi != null) {
			wxApi.handleIntent(intent, this);
		}
	}

	// 构造分享链接
	protected String initBaseLayout() {
		// Built from the post's user and thread ids, the app version and shareFlag, so shareFlag
		// must be set first; every share action does this before calling share. A non-null post is
		// required.
		return "http://www.share-site.example/wap/wap_mb.php?user_id=" + post.getUserID() + "&thread_id=" + post.getThreadID()
				+ "&c_ver=" + AppVersion.getVersionName()
				+ "&c_type=1&click_type=" + shareFlag;
	}

	protected String getShareTitle() {
		// The checks run in order: user id 10000 takes precedence over channel 5, which takes
		// precedence over the default title.
		if(post.getUserID() == 10000) {
			return getString(StringResourceIds.lai_can_jia_zhe_ge_hd);
		} else if(post.getChannelId() == 5){
			return getString(StringResourceIds.xiu_xiu_si_fang_zhao);
		} else {
			return getString(StringResourceIds.liao_liao_zhe_ge_hua_ti);
		}
	}

	protected String getShareContent(int shareTarget) {
		// Target 5 always gets a fixed string. Other targets get a fixed string for channel 5
		// posts or the post's own text otherwise, and null when there is no post.
		if(shareTarget == 5) {
			// 新浪微博
			return getString(StringResourceIds.fen_xiang_le_yi_ge_ni_mht);
		} else if(post != null) {
			if(post.getChannelId() == 5) {
				return getString(StringResourceIds.yi_qi_lai_feng_mi_kan_ktfsfzb);
			} else {
				return post.getContent();
			}
		}
		return null;
	}

	protected String getShareImagePath() {
		// Channel 5 posts use the one-argument image path lookup; all other posts pass true to the
		// two-argument form.
		if(post.getChannelId() == 5) {
			return SdCardManager.getPostImagePath(post);
		} else {
			return SdCardManager.getPostImagePath(post, true);
		}
	}
	
	

	public static void startForResult(Activity activity, int requestCode, HoneyPosted post) {
		// Passing -1 as the flags enables every option group, as traced in setupShareOptions.
		startForResultWithFlags(activity, requestCode, post, -1);
	}
	
	public static void startForResultWithFlags(Activity activity, int requestCode, HoneyPosted post, int flags) {
		Intent intent = new Intent(activity, WXEntryActivity.class);
		intent.putExtra("KEY_EXTRA_DATA", post);
		intent.putExtra("KEY_FLAG", flags);
		activity.startActivityForResult(intent, requestCode);
	}
	
	public static void startWithFlags(Context context, HoneyPosted post, int flags) {
		Intent intent = new Intent(context, WXEntryActivity.class);
		intent.putExtra("KEY_EXTRA_DATA", post);
		intent.putExtra("KEY_FLAG", flags);
		context.startActivity(intent);
	}

    /**
     * Both WeChat callbacks go to the platform object registered as 6, cast to WeChatPlatform.
     */
    @Override
    public void onReq(BaseReq req) {
    	((WeChatPlatform) BindManager.getInstance().getPlatform(6)).onReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
    	((WeChatPlatform) BindManager.getInstance().getPlatform(6)).onResp(resp);
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
