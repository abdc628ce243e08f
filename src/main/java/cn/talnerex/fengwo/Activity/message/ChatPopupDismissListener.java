/*
 * Dismisses the popup window given at construction whenever the view this listener is set on is
 * clicked.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;
import android.widget.PopupWindow;

// 聊天界面气泡点击 -> 关闭气泡
class ChatPopupDismissListener implements View.OnClickListener {
    final SingleMessageDetailAct activity;
    final PopupWindow popup;

    ChatPopupDismissListener(SingleMessageDetailAct a, PopupWindow p) {
        activity = a;
        popup = p;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
