/*
 * Shows the Tencent account's name in the unbind screen's username text.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.widget.TextView;

import java.util.Map;

import cn.talnerex.fengwo.callback.WeakActivityTask;

class TencentNameTask extends WeakActivityTask<TextView> {

    final UnBindTencentAct activity;
    final Map userInfo;

    TencentNameTask(UnBindTencentAct activity, TextView nameView, Map masterInfo) {
        super(nameView);
        this.activity = activity;
        this.userInfo = masterInfo;
    }

    @Override
    public void run() {
        // The "name" value is cast to CharSequence; a missing key gives null, which setText shows
        // as empty text.
        activity.bindUsernameText.setText((CharSequence)userInfo.get("name"));
    }
}
