/*
 * Validator for the chat screen's touch layout. It returns true when the touch falls outside the
 * input box, the input box's face panel is GONE, and the x position shifted by the move distance
 * is at most listHeight.
 */
package cn.talnerex.fengwo.Activity.message;

import android.graphics.Rect;
import android.view.View;

import cn.talnerex.fengwo.custom_view.ValueValidator;

final class TouchInterceptChecker implements ValueValidator {

  final MessageDetailBaseAct activity;

  TouchInterceptChecker(MessageDetailBaseAct activity) {
    this.activity = activity;
  }

  @Override
  public boolean validate(int actionType, int x, int y) {
    Rect rect=new Rect();
    activity.inputBox.getHitRect(rect);
    boolean outside = !rect.contains(x, y);
    // x is shifted back by the layout's move distance: for x = 300, distance 100 and listHeight
    // 250, the shifted value is 200 and 200 <= 250 passes.
    int leftMargin = x - (int) activity.getTouchCloseLayout().getMoveDistance();
    return leftMargin <= activity.listHeight && outside
      && activity.inputBox.getMessageInputBoxFace().getVisibility() == View.GONE;
  }
}
