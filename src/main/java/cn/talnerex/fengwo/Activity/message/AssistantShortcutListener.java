/*
 * Click handler that starts PhoneNestAssistantAct from the held AssistantMessageDetailAct, which
 * serves as both the intent context and the launcher, so no extras are passed.
 */
package cn.talnerex.fengwo.Activity.message;

import android.content.Intent;
import android.view.View;

import cn.talnerex.fengwo.Activity.other.PhoneNestAssistantAct;

class AssistantShortcutListener implements View.OnClickListener {
    final AssistantMessageDetailAct activity;

    AssistantShortcutListener(AssistantMessageDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PhoneNestAssistantAct.class);
        activity.startActivity(intent);
    }
}
