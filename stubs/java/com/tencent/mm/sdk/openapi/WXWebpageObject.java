/*
 * Stand-in for the WeChat SDK's web page message object (com.tencent.mm.sdk.openapi.WXWebpageObject),
 * which no registry serves.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

	public String webpageUrl;
}
