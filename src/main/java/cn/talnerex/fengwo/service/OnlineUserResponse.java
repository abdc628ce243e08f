/*
 * Gson target for the online_pos and online_info fields of a reply, read by HoneyPostedResponse.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.RecentOnlineUser;

import com.google.gson.annotations.SerializedName;

class OnlineUserResponse {

	@SerializedName("online_pos")
	int onlinePos;
	@SerializedName("online_info")
	RecentOnlineUser[] onlineInfo;

}
