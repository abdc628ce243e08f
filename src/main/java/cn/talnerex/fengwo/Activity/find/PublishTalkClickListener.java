/*
 * Opens the private talk publish screen from the publish entry screen, once showGuideIfNeeded(1)
 * allows it, and closes the entry screen.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.Intent;
import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.model.FindChannel;

class PublishTalkClickListener implements View.OnClickListener {
    final PublishEntryAct activity;

    PublishTalkClickListener(PublishEntryAct activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        PNApplication.logEvent("6", "点击发布选择悄悄话");
        if(this.activity.showGuideIfNeeded(1)) {
            // The channel is built here rather than loaded: name from a string resource, channel
            // ID 4 and group ID 1, sent with KEY_JUST_FINISH false and an empty KEY_ASSIST;
            // RemoveViewClickListener builds the same channel without a group ID.
            FindChannel info = new FindChannel();
            info.setChannelName(this.activity.getString(StringResourceIds.qiao_qiao_hua));
            info.setChannelId(4);
            info.setGroupId(1);
            Intent intent = new Intent(this.activity.getContext(), PublishPrivateTalkAct.class);
            intent.putExtra("KEY_FIND_CHANNEL", info);
            intent.putExtra("KEY_JUST_FINISH", false);
            intent.putExtra("KEY_ASSIST", "");
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
