/*
 * Decides from the chat screen's state alone whether the intimacy help may be offered.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

/**
 * The intimacy help behind the heart in the chat header: it is offered while the heart is shown
 * and the screen is not closing.
 */
class HeartGuide {
    final SingleMessageDetailAct activity;

    HeartGuide(SingleMessageDetailAct act) {
        activity = act;
    }

    boolean shouldShow() {
        // The null test comes before getVisibility, so a header without the heart view gives
        // false.
        return !activity.isFinishing() && activity.intimacyView != null
                && activity.intimacyView.getVisibility() == View.VISIBLE;
    }
}
