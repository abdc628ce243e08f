/*
 * Global layout listener that shows a full-screen tip popup over the activity's input box after
 * layout completes, then hides the soft keyboard. Tapping the popup's view closes it through
 * PopupDismissListener2, which receives both this listener and the popup.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.service.image_loader.TransparentDrawable;
import cn.talnerex.fengwo.utils.DeviceUtils;

final class IntimacyTipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final SingleMessageDetailAct activity;

  IntimacyTipLayoutListener(SingleMessageDetailAct act){
    activity = act;
  }

  @Override
  public void onGlobalLayout(){
    // Removed first, so the popup appears once rather than on every later layout pass.
    activity.inputBox.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    final View popupView = View.inflate(activity, LayoutResIds.view_first_intimacy_tip, null);
    // MATCH_PARENT in both directions makes the popup cover the screen; focusable is passed as
    // true here and then set to false below.
    final PopupWindow popupWindow = new PopupWindow(popupView,
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT, true);
    popupView.setOnClickListener(new PopupDismissListener2(this,popupWindow));
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(false);
    // A background drawable is set because on older platform versions setOutsideTouchable only
    // takes effect when the popup has one.
    popupWindow.setBackgroundDrawable(new TransparentDrawable());

    // Shown only after layout, so the input box is attached and can serve as the anchor.
    popupWindow.showAtLocation(activity.inputBox, Gravity.CENTER, 0, 0);
    popupWindow.update();

    DeviceUtils.hideSoftInput(activity);
  }
}
