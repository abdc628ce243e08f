/*
 * Stand-in for the Weibo share SDK's share request (com.sina.weibo.sdk.api.SendMessageToWeiboRequest),
 * which no registry serves: the text of a post and an optional local image.
 */
package com.sina.weibo.sdk.api;

public class SendMessageToWeiboRequest {

	public String transaction;
	public String text;
	public String imagePath;
}
