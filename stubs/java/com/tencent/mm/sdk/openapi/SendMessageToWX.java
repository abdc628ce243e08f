/*
 * Stand-in for the WeChat SDK's send-message request and response
 * (com.tencent.mm.sdk.openapi.SendMessageToWX), which no registry serves.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req extends BaseReq {

		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene = WXSceneSession;
	}

	public static class Resp extends BaseResp {
	}
}
