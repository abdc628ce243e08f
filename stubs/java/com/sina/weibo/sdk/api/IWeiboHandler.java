/*
 * Stand-in for the Weibo share SDK's handler interface (com.sina.weibo.sdk.api.IWeiboHandler),
 * which no registry serves.
 */
package com.sina.weibo.sdk.api;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse response);
	}
}
