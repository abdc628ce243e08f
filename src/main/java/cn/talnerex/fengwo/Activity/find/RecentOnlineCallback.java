/*
 * Recent-online request whose result is handed to the UI thread as a RecentOnlineResultTask,
 * carrying the append flag that decides whether the current list is cleared first.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.Context;

import cn.talnerex.fengwo.model.RecentOnlineUser;
import cn.talnerex.fengwo.service.request.RecentOnlineRequest;

import java.util.List;

class RecentOnlineCallback extends RecentOnlineRequest {
    final RecentOnlineAct activity;
    final boolean append;

    RecentOnlineCallback(RecentOnlineAct act, Context context, String channel, int requestType,
                         String city, String mark, boolean append) {
        super(context, channel, requestType, city, mark);
        this.activity = act;
        this.append = append;
    }

    @Override
    public void onResult(int errCode, boolean cache, String cursor, String identity, List<RecentOnlineUser> mJSONArgs) {
        // The arguments are reordered for the task: identity becomes its session key, and cache
        // becomes its pullFromStart flag.
        activity.runOnUiThread(new RecentOnlineResultTask(this, identity, errCode, cursor, mJSONArgs, cache));
    }
}
