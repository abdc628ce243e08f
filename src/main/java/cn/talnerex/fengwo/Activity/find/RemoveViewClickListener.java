/*
 * Closes the guide overlay of the publish entry screen, then follows the choice the guide was
 * shown for. Choice 1 opens the private talk publish screen, 2 opens the photo publish screen, and
 * any other value only finishes the entry screen.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.album.PublishAct;
import cn.talnerex.fengwo.model.FindChannel;

class RemoveViewClickListener implements View.OnClickListener {
    final PublishEntryAct activity;
    final int choice;

    RemoveViewClickListener(PublishEntryAct activity, int choice) {
        super();
        this.activity = activity;
        this.choice = choice;
    }

    public void onClick(View clickedView) {
        View view = this.activity.guideView;
        // The field is cleared before removal so the retry listeners, which act only while
        // guideView is null, work again.
        this.activity.guideView = null;
        ViewParent parent = view.getParent();
        if(parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(view);
        }
        else {
            // A view with no ViewGroup parent cannot be removed, so it is hidden instead.
            view.setVisibility(View.GONE);
        }

        if(this.choice == 1) {
            FindChannel info = new FindChannel();
            info.setChannelName(this.activity.getString(StringResourceIds.qiao_qiao_hua));
            info.setChannelId(4);
            Intent intent = new Intent(this.activity.getContext(), PublishPrivateTalkAct.class);
            intent.putExtra("KEY_FIND_CHANNEL", info);
            intent.putExtra("KEY_JUST_FINISH", false);
            intent.putExtra("KEY_ASSIST", "");
            this.activity.startActivity(intent);
        }
        else if(this.choice == 2) {
            PublishAct.start(this.activity, false);
        }

        this.activity.finish();
    }
}
