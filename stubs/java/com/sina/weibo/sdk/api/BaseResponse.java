/*
 * Stand-in for the Weibo share SDK's response (com.sina.weibo.sdk.api.BaseResponse), which no
 * registry serves.
 */
package com.sina.weibo.sdk.api;

public class BaseResponse {

	public static final int ERR_OK = 0;

	public int errCode;
	public String transaction;
}
