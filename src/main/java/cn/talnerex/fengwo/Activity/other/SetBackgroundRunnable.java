/*
 * Main-thread step of BlurBackgroundRunnable. It wraps the decoded bitmap in a BitmapDrawable and
 * cross-fades it onto the view with a duration argument of 250. The owner's view reference is
 * checked again because the view may be gone by the time this runs.
 */
package cn.talnerex.fengwo.Activity.other;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.talnerex.fengwo.utils.ViewUtils;

class SetBackgroundRunnable implements Runnable {
  
  final BlurBackgroundRunnable owner;
  final Bitmap bitmap;

  /**
   * Constructor of set background runnable.
   */
  SetBackgroundRunnable(BlurBackgroundRunnable owner, Bitmap bitmap) {
    this.owner = owner;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    View v = (View) owner.viewRef.get();
    if (v != null) {
      BitmapDrawable background = new BitmapDrawable(v.getResources(),
          bitmap);
      ViewUtils.crossFadeBackground(v, background, 250);
    }
  }
}
