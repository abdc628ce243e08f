/*
 * Gson target for a recent-online reply; SerializedName maps the JSON keys, so finish fills the
 * int field finished.
 */
package cn.talnerex.fengwo.service.response;

import cn.talnerex.fengwo.model.RecentOnlineUser;

import com.google.gson.annotations.SerializedName;

public class RecentOnlineResult {
    @SerializedName("task_id")
    public String taskId;
    @SerializedName("user_info")
    public RecentOnlineUser[] userInfo;
    @SerializedName("symbol")
    public String symbol;
    @SerializedName("finish")
    public int finished;
}
