/*
 * Stand-in for the Weibo share SDK's API (com.sina.weibo.sdk.api.IWeiboAPI), which no registry
 * serves.
 */
package com.sina.weibo.sdk.api;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboAPI {

	boolean registerApp();

	boolean sendRequest(Activity activity, SendMessageToWeiboRequest request);

	boolean responseListener(Intent intent, IWeiboHandler.Response response);
}
