/*
 * WeChat implementation of the platform contract that supports only sharing a web page. Login,
 * profile, persistence and logout methods are empty, and isEmpty always returns false. bind
 * registers with the WeChat API and shows a dialog when the app is missing. Otherwise it sends a
 * link message with a thumbnail to a chat (type 1) or the timeline (type 2). onResp maps the later
 * response onto the share callback, which setVisibilityListener must have set.
 */
package cn.talnerex.fengwo.service.thirdparty;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.callback.AuthCallback;
import cn.talnerex.fengwo.callback.BooleanCallback;
import cn.talnerex.fengwo.callback.ChatView;
import cn.talnerex.fengwo.callback.MapCallback;
import cn.talnerex.fengwo.callback.NameListCallback;
import cn.talnerex.fengwo.callback.ShareResultCallback;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.utils.BitmapUtils;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public class WeChatPlatform implements ChatView {

	/**
	 * Created anew on each bind; null until the first share.
	 */
	private IWXAPI api;
	private Activity activity;
	private ShareResultCallback shareCallback;
	
	public WeChatPlatform(){}

	public IWXAPI getApi() {
		return api;
	}
	
	@Override
	public void attach(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void startLoading() {}

	@Override
	public void setBooleanCallback(AuthCallback authCallback) {}

	@Override
	public void refresh() {}
	
	@Override
	public void stopLoading() {}
	
	@Override
	public void setMapCallback(MapCallback userInfoCallback) {}

	@Override
	public void setListResultCallback(NameListCallback listCallback) {}

	@Override
	public void clear() {}

	@Override
	public void reset() {}

	@Override
	public void release() {}
	
	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void setTitle(String title) {}
	
	@Override
	public void setToggleListener(BooleanCallback toggleListener) {}
	
	@Override
	public void bind(int type, String title, String content, String imageUrl, String location) {
		// The final true asks the SDK to check the app signature.
		api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// When the app is missing nothing is sent and the share callback is not called.
		if(!api.isWXAppInstalled()){
			showNotInstalledDialog();
		}else{
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = location;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.description = content;
			msg.title = title;
			Bitmap thumb = loadThumbnail(imageUrl);
			// Falls back to a bundled default image when the URL is neither cached nor decodable.
			if(thumb == null){
				thumb = BitmapFactory.decodeResource(activity.getResources(), DrawableIds.default_avatar_phone_nest_xmiddle);
			}
		    ByteArrayOutputStream os = new ByteArrayOutputStream();
		    // PNG is lossless, so the quality value 100 is ignored.
		    thumb.compress(Bitmap.CompressFormat.PNG, 100, os);
		    msg.thumbData = os.toByteArray();
		    SendMessageToWX.Req req = new SendMessageToWX.Req();
		    // The current millisecond time serves as the transaction string.
		    req.transaction = String.valueOf(System.currentTimeMillis());
		    req.message = msg;
			// Any other type leaves scene at the SDK default.
			if(type == 1){
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}else if(type == 2){
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			api.sendReq(req);
		}
	}
	
	/**
	 * A cached bitmap is cropped to its top-left 100x100 region; otherwise imageUrl is passed to
	 * BitmapUtils.decodeScaledFile with 100 by 100. The result may be null, which bind handles.
	 */
	private Bitmap loadThumbnail(String imageUrl){
		Bitmap thumb = CacheManager.getInstance().getBitmapCache().getBitmap(imageUrl, null);
		if(thumb != null){
			thumb = Bitmap.createBitmap(thumb, 0, 0, 100, 100);
		}else{
			thumb = BitmapUtils.decodeScaledFile(imageUrl, 100, 100, false);
		}
		return thumb;
	}

	@Override
	public void setVisibilityListener(ShareResultCallback visibilityListener) {
		this.shareCallback = visibilityListener;
	}

	@Override
	public Object getData() {
		return getApi();
	}
	
	public void onReq(BaseReq req) {}
	
	/**
	 * ERR_OK maps to true; every other code maps to false.
	 */
	public void onResp(BaseResp resp) {
		if(resp.errCode == BaseResp.ErrCode.ERR_OK){
        	shareCallback.onVisibilityChanged(true);
        }else{
        	shareCallback.onVisibilityChanged(false);
        }
    }
	
	/**
	 * Shows a cancelable dialog whose only button dismisses it.
	 */
	private void showNotInstalledDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(StringResourceIds.ti_shi);
		builder.setMessage(StringResourceIds.ni_wei_an_zhuang_wei_xin);
		builder.setNegativeButton(StringResourceIds.wo_zhi_dao_le, new DismissClickListener(this));
		builder.setCancelable(true);
		builder.show();
	}
}
