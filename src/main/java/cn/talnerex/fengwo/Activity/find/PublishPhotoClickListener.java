/*
 * Opens the private photo publish screen from the publish entry screen and closes the entry
 * screen, but only when showGuideIfNeeded(2) returns true; otherwise nothing more happens here.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;

import cn.talnerex.fengwo.Activity.album.PublishAct;
import cn.talnerex.fengwo.PNApplication;

class PublishPhotoClickListener implements View.OnClickListener {
    final PublishEntryAct activity;

    PublishPhotoClickListener(PublishEntryAct activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        PNApplication.logEvent("6", "点击发布选择私房照");
        if(this.activity.showGuideIfNeeded(2)) {
            PublishAct.start(this.activity, false);
            this.activity.finish();
        }
    }
}
