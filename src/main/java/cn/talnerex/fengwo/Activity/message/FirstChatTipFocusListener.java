/*
 * Hides the tip layout whenever the input gains focus while the tip is visible; later focus
 * changes find it gone and do nothing.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;
import android.widget.RelativeLayout;

import cn.talnerex.fengwo.utils.ViewUtils;

class FirstChatTipFocusListener implements View.OnFocusChangeListener {
    final FirstChatTipLayoutListener parent;
    final RelativeLayout layout;

    FirstChatTipFocusListener(FirstChatTipLayoutListener p, RelativeLayout l) {
        parent = p;
        layout = l;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && ViewUtils.isVisible(layout)) {
            layout.setVisibility(View.GONE);
        }
    }
}
