/*
 * Stand-in for the Weibo SDK's sign-in listener (com.weibo.sdk.android.WeiboAuthListener), which no
 * registry serves. onComplete gets the keys "uid", "access_token" and "expires_in" (seconds).
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onCancel();
}
