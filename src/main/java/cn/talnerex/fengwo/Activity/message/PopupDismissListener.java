/*
 * Click handler tied to a MessageGuideLayoutListener that dismisses the PopupWindow it was
 * constructed with whenever the view is tapped.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
    final MessageGuideLayoutListener owner;
    final PopupWindow popupWindow;

    PopupDismissListener(MessageGuideLayoutListener owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
