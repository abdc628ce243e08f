/*
 * Decodes the bg_sliding_menu drawable on the thread that runs this task and passes the bitmap to
 * SetBackgroundRunnable on the main handler, which puts it on the view. The view is reached only
 * through a Reference, so both steps first check that it is still there.
 */
package cn.talnerex.fengwo.Activity.other;

import android.graphics.Bitmap;
import android.view.View;

import java.lang.ref.Reference;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.utils.BitmapUtils;

class BlurBackgroundRunnable implements Runnable {

  final UserDetailAct userDetailAct;
  final Reference viewRef;

  BlurBackgroundRunnable(UserDetailAct userDetailAct, Reference reference) {
    this.userDetailAct = userDetailAct;
    this.viewRef = reference;
  }
  
  @Override
  public void run() {
    // If the reference has been cleared, the task ends without decoding anything.
    View v = (View) viewRef.get();
    if (v != null) {
      // RGB_565 stores 2 bytes per pixel with no alpha, which is half the memory of ARGB_8888.
      Bitmap bitmap = BitmapUtils.decodeResource(v.getContext(),
          DrawableIds.bg_sliding_menu,
          Bitmap.Config.RGB_565);
      // On a null bitmap nothing is posted, so the background is left unchanged.
      if (bitmap != null) {
        HandlerManager.getMainHandler().post(
            new SetBackgroundRunnable(this, bitmap));
      }
    }
  }
}
