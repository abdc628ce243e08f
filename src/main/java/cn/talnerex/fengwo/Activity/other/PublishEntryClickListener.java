/*
 * Opens MyPublishAct for the viewed user, reached through the binder, stepper and activity chain.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.Activity.setting.MyPublishAct;

class PublishEntryClickListener implements View.OnClickListener {
    final PublishEntryBinder owner;

    PublishEntryClickListener(PublishEntryBinder binder) {
        this.owner = binder;
    }

    public void onClick(View view) {
        // The name falls back to "" while userDetail is null.
        MyPublishAct.start(
                view.getContext(),
                owner.owner.activity.userId,
                owner.owner.activity.userDetail == null ? "" : owner.owner.activity.userDetail.getName(),
                100);
    }
}
