/*
 * Dismisses the popup window it was built with when the view carrying this listener is clicked; it
 * is created with an IntimacyTipLayoutListener as owner.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;
import android.widget.PopupWindow;

// 点击 -> 关闭气泡
class PopupDismissListener2 implements View.OnClickListener {
    final IntimacyTipLayoutListener owner;
    final PopupWindow popup;

    PopupDismissListener2(IntimacyTipLayoutListener o, PopupWindow p) {
        owner = o;
        popup = p;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
