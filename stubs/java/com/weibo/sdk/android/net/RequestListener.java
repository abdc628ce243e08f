/*
 * Stand-in for the Weibo SDK's request listener (com.weibo.sdk.android.net.RequestListener), which
 * no registry serves: gets the JSON answer of an open API request, or its error, off the main
 * thread.
 */
package com.weibo.sdk.android.net;

public interface RequestListener {

	void onComplete(String response);

	void onError(Exception e);
}
