package cn.talnerex.fengwo.service.response;

import cn.talnerex.fengwo.model.RecentOnlineUser;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these fields by their SerializedName strings. Java names may change, but the strings
 * must match the JSON keys.
 */
class RecentOnlineResult {
    @SerializedName("task_id")
    String taskId;
    @SerializedName("user_info")
    RecentOnlineUser[] userInfo;
    @SerializedName("symbol")
    String symbol;
    @SerializedName("finish")
    int finished;
}
