/*
 * Shows a feedback screen whose header send icon is wired to FeedbackSubmitClickListener. It also
 * provides a static submitFeedback that posts device and account details as a UTF-8 form. When
 * message 1 arrives, handleMessage dismisses progressDialog2 and maps submitResult to a toast: "1"
 * clears the input and closes the screen, "2" and anything else show two different failure texts.
 * submitFeedback does blocking network I/O, so Android requires it to run off the main thread. The
 * "1" it can return is the same value handleMessage treats as success.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.model.DeviceInfo;
import cn.talnerex.fengwo.service.AccountManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class FeedbackAct extends BaseAct {


	ProgressDialog progressDialog2;
	/**
	 * Read when message 1 arrives; null or any value other than "1" or "2" gets the generic retry
	 * toast.
	 */
	String submitResult;

	// 用于获取输入的内容
	EditText ideaEdit = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_mine_feedback);
		initRootLayers();
        ideaEdit = ((EditText) findViewById(ViewIds.idea));
	}

	private void initRootLayers(){
		ItemViews header = this.getHeader();
		header.label.setText(StringResourceIds.yi_jian_fan_kui);
		header.rightIcon.setVisibility(View.VISIBLE);
		header.rightIcon.setImageResource(DrawableIds.ic_selector_send);
		header.rightIcon.setOnClickListener(new FeedbackSubmitClickListener(this));
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		boolean consumed = false;
		switch (msg.what) {
		case 1:
			progressDialog2.dismiss();
			// The literal is on the left, so a null submitResult falls through instead of
			// throwing.
			if ("1".equals(submitResult)) {
				Toast.makeText(FeedbackAct.this, getString(StringResourceIds.tijiao_chenggong), Toast.LENGTH_SHORT).show();
				ideaEdit.setText("");
				finish();
			} else if("2".equals(submitResult)){
				Toast.makeText(FeedbackAct.this, getString(StringResourceIds.tijiao_shibai), Toast.LENGTH_SHORT).show();
			} else{
				Toast.makeText(FeedbackAct.this, getString(StringResourceIds.tijiao_shibai_chongxin_dianji), Toast.LENGTH_SHORT).show();
			}
			break;
		}
		return consumed;
	}
	
	/**
	 * Sends nine form fields: app version, the feedback text taken from getExtra, phone number, OS
	 * version, model, platform, user id, auth key, and Build.DISPLAY as rom_version. The caller
	 * must therefore put the user's text into the DeviceInfo extra before calling.
	 */
	public static String submitFeedback(DeviceInfo deviceInfo) {
		HttpClient httpClient2 = new DefaultHttpClient();
		String basePath = "http://www.feedback-site.example/feedback/index.php";
        HttpPost httpPost2 = new HttpPost(basePath);
        try {
			List<NameValuePair> params2 = new ArrayList<NameValuePair>();
			{//参数
				BasicNameValuePair basicNameValuePair = new BasicNameValuePair("app_version_code",deviceInfo.getAppVersion());
				params2.add(basicNameValuePair);
			}
			{//参数
				BasicNameValuePair basicNameValuePair = new BasicNameValuePair("content",deviceInfo.getExtra());
				params2.add(basicNameValuePair);
			}
			{//参数
				BasicNameValuePair basicNameValuePair = new BasicNameValuePair("phone_num",deviceInfo.getPhoneNumber2());
				params2.add(basicNameValuePair);
			}
			{//参数
				BasicNameValuePair basicNameValuePair = new BasicNameValuePair("phone_os_version",deviceInfo.getOsVersion());
				params2.add(basicNameValuePair);
			}
			{//参数
				BasicNameValuePair basicNameValuePair = new BasicNameValuePair("phone_type",deviceInfo.getModel());
				params2.add(basicNameValuePair);
			}
			{//参数
				BasicNameValuePair basicNameValuePair = new BasicNameValuePair("phone_os",String.valueOf(deviceInfo.getPlatform()));
				params2.add(basicNameValuePair);
			}
			{//参数
				// Needs a non-null user info from AccountManager. A null one would throw
				// NullPointerException, which the catch blocks below do not cover.
				BasicNameValuePair basicNameValuePair =  new BasicNameValuePair("user_id",String.valueOf(AccountManager.getInstance().getUserInfo().getUserId()));
				params2.add(basicNameValuePair);
			}
			{//参数
				BasicNameValuePair basicNameValuePair =  new BasicNameValuePair("login_auth_key", AccountManager.getInstance().getUserInfo().getAuthKey());
				params2.add(basicNameValuePair);
			}
			{//参数
				BasicNameValuePair basicNameValuePair =  new BasicNameValuePair("rom_version",Build.DISPLAY);
				params2.add(basicNameValuePair);
			}
			// Form-encodes with UTF-8 so non-ASCII feedback text survives the POST.
			UrlEncodedFormEntity entity2 = new UrlEncodedFormEntity(params2, "UTF-8");
            httpPost2.setEntity(entity2);
            

    		HttpResponse response = httpClient2.execute(httpPost2);
    		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK || response.getStatusLine().getStatusCode() == HttpStatus.SC_INTERNAL_SERVER_ERROR) {//成功
    			return "1";
    		} else {//失败
    			return "0";
    		}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when entity creation or execute throws an IOException
		// (ClientProtocolException is one), so null means no response was obtained.
		return null;
	}


	
}
