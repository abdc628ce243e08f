/*
 * On the input box's first layout pass, shows the first_chat_rl tip with the given text and
 * installs FirstChatTipFocusListener, so that focusing the input hides the tip again.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.ViewIds;

// 首次聊天提示文字加载后，监听焦点变化来隐藏提示
class FirstChatTipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SingleMessageDetailAct activity;
    final int tipResId;

    FirstChatTipLayoutListener(SingleMessageDetailAct a, int resId) {
        activity = a;
        tipResId = resId;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so that the tip is set up once, not on every later
        // layout pass.
        activity.inputBox.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        TextView tipText = (TextView) activity.findViewById(ViewIds.first_chat_tip);
        RelativeLayout tipLayout = (RelativeLayout) activity.findViewById(ViewIds.first_chat_rl);
        tipLayout.setVisibility(View.VISIBLE);
        tipText.setText(tipResId);
        // This replaces any focus listener already set on the edit text.
        activity.inputBox.getViewHolder().editText.setOnFocusChangeListener(new FirstChatTipFocusListener(this, tipLayout));
    }
}
