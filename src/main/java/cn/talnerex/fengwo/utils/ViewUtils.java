/*
 * Static helpers for Android views: a typed view lookup, an API-level switch for setting
 * backgrounds, visibility checks, cross-fades of backgrounds and images, and a two-stage flip
 * animation. All three cross-fade methods build their TransitionDrawable through createTransition,
 * which keeps only the end layer of an earlier fade so repeated fades do not nest. The flip builds
 * two animations and hands the second to a ViewAnimator listener attached to the first.
 */
package cn.talnerex.fengwo.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import cn.talnerex.fengwo.custom_view.TempFriendGroupDeleteTask;
import cn.talnerex.fengwo.service.image_loader.TransparentDrawable;

public final class ViewUtils {

	/**
	 * The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
	 * caller's assignment, not here; an id that is not found gives null.
	 */
	public static final <T extends View> T findViewByIdTyped(View rootView, int viewId) {
		T v = (T) rootView.findViewById(viewId);
		return v;
	}
	


	/**
	 * Read once when the class loads; it decides which background setter is called.
	 */
	static final int sdkVersion = Build.VERSION.SDK_INT;

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static void setBackgroundCompat(View view, Drawable d) {
		// setBackground exists from API 16 (Jelly Bean); older devices fall back to the deprecated
		// setBackgroundDrawable.
		if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(d);
		} else {
			view.setBackgroundDrawable(d);
		}
	}
	 /**
	  * Returns true only when the visibility differed and has now been set, so callers can skip
	  * follow-up work when nothing changed.
	  */
	 public static boolean setVisibilityIfChanged(View view, int visibility) {
	        final boolean changed = (view.getVisibility() != visibility);
	        if (changed) {
	            view.setVisibility(visibility);
	        }
	        return changed;
	    }
	 public static boolean isVisible(View view) {
	        return view.getVisibility() == View.VISIBLE;
	    }
	 public static void crossFadeBackground(View view, Drawable toDrawable, int duration) {
	        final Drawable fromDrawable = view.getBackground();
	        final TransitionDrawable transition = createTransition(fromDrawable, toDrawable);
	        setBackgroundCompat(view, transition);
	        transition.startTransition(duration);
	    }

	    public static void crossFadeImage(ImageView view, Drawable drawable, int duration) {
	        final Drawable fromDrawable = view.getDrawable();
	        final TransitionDrawable transition = createTransition(fromDrawable, drawable);
	        view.setImageDrawable(transition);
	        transition.startTransition(duration);
	    }

	    public static void crossFadeBitmap(ImageView view, Bitmap bitmap, int duration) {
	        // Creating the drawable with the view's resources lets its density scaling match the
	        // view.
	        final Drawable bitmapDrawable = new BitmapDrawable(view.getResources(), bitmap);
	        crossFadeImage(view, bitmapDrawable, duration);
	    }

	    private static TransitionDrawable createTransition(Drawable d1, Drawable d2) {
	        // A null start layer would leave nothing to fade from, so a TransparentDrawable is put
	        // in its place and the new image fades in from nothing.
	        if (d1 == null) {
	            d1 = new TransparentDrawable();
	        } else if (d1 instanceof TransitionDrawable) {
	            // When the view still holds a TransitionDrawable from an earlier fade, only its
	            // layer 1 (that fade's target) is kept; fading A to B and then to C gives layers
	            // {B, C}, not {{A, B}, C}.
	            d1 = ((TransitionDrawable) d1).getDrawable(1);
	        }
	        Drawable[] ds = {d1, d2};
	        final TransitionDrawable transition = new TransitionDrawable(ds);
	        // With cross-fade on, the first layer fades out while the second fades in, instead of
	        // the second simply being drawn over the first.
	        transition.setCrossFadeEnabled(true);
	        return transition;
	    }

		
		  /**
		   * 翻转动画
		   * @param view
		   *            包含正面、反面的View
		   * @param duration
		   *            动画时长
		   * @param callback
		   *            动画过程回调
		   */
		  public static void flipWithAnimation(final View view,final int duration,final ViewCallback callback) {
			  // The pivot is the view's center, so the view must already be laid out; before
			  // layout, width and height are 0 and the pivot falls on the top-left corner.
			  float centerX = view.getWidth() / 2.0f;
			  float centerY = view.getHeight() / 2.0f;
			  float depthZ = 310.0f;
			  // The first animation is built with 0 and 90 and accelerates; the second with 90 and
			  // 0 and decelerates; both last duration milliseconds.
			  final TempFriendGroupDeleteTask animation = ((TempFriendGroupDeleteTask)new TempFriendGroupDeleteTask(0, 90, centerX, centerY, depthZ,true));
			  animation.setDuration(duration);
			  // 动画完成后是否保持状态
			  animation.setFillAfter(true);
			  animation.setInterpolator(fadeInInterpolator);
			  final TempFriendGroupDeleteTask flipAnimation = new TempFriendGroupDeleteTask(90, 0, centerX, centerY, depthZ, false);
			  flipAnimation.setDuration(duration);
			  flipAnimation.setFillAfter(true);
			  flipAnimation.setInterpolator(fadeOutInterpolator);
			  // The listener receives the view, the callback and the second animation; nothing in
			  // this method starts the second animation itself.
			  animation.setAnimationListener(new ViewAnimator(view, callback, flipAnimation));
			  view.startAnimation(animation);
		  }

		  /**
		   * Shared by every flip call; neither interpolator keeps per-call state.
		   */
		  private static Interpolator fadeInInterpolator    = new AccelerateInterpolator();
		  private static Interpolator fadeOutInterpolator   = new DecelerateInterpolator();


}
