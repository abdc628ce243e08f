/*
 * Shows a full-screen guide over the message list after the list's first layout pass. The listener
 * removes itself, inflates the guide into a transparent full-size popup, and centres it on the
 * list. A tap on the guide view dismisses the popup through PopupDismissListener.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.service.image_loader.TransparentDrawable;

 class MessageGuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MessageAct activity;
    MessageGuideLayoutListener(MessageAct activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first stops later layout passes from opening more popups.
        activity.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        View inflateView = View.inflate(activity.getAppContext(), LayoutResIds.view_first_show_message_order_by_guide, null);
        final PopupWindow popupWindow = new PopupWindow(inflateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        inflateView.setOnClickListener(new PopupDismissListener(this, popupWindow));
        popupWindow.setOutsideTouchable(true);
        // The constructor made the popup focusable, but this turns that off, so key events keep
        // going to the activity window.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new TransparentDrawable());
        popupWindow.showAtLocation(activity.listView, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }
}
