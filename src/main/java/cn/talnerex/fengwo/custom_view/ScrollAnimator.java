/*
 * Animates the top bar of a SlidingTopBarLayout from startTop to endTop, one step per animation
 * frame. The first run only records the start time. Later runs map the elapsed time through the
 * layout's interpolator and apply the result with setTopBarScroll. It reposts itself until
 * currentTop equals endTop or stop is called, and then calls the listener.
 */
package cn.talnerex.fengwo.custom_view;

import android.support.v4.view.ViewCompat;
import android.view.animation.Interpolator;

final class ScrollAnimator implements Runnable {

    private final int startTop;
    final SlidingTopBarLayout layout;
    private final int endTop;
    private final Interpolator interpolator;
    private final long duration;
    private OnScrollEndListener listener;
    private boolean running;
    private long startTime;
    private int currentTop;

    public ScrollAnimator(SlidingTopBarLayout layout, int startTop, int endTop, long duration,
                          OnScrollEndListener listener) {
        this.layout = layout;

        this.running = true;
        this.startTime = -1;
        this.currentTop = -1;

        this.startTop = startTop;
        this.endTop = endTop;
        this.interpolator = layout.interpolator;
        this.duration = duration;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.startTime == -1) {
            this.startTime = System.currentTimeMillis();
        } else {

            // Elapsed time in thousandths of the duration: 150 ms into 300 ms gives 500, which is
            // 0.5 to the interpolator. Duration must be above zero because it is the divisor.
            long normalizedTime = (1000 * (System.currentTimeMillis() - this.startTime)) / this.duration;
            // Clamping holds the interpolator input at 1.0 once the duration has passed, so late
            // frames do not overshoot.
            normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

            int deltaY = Math.round((this.startTop - this.endTop)
                    * this.interpolator.getInterpolation(normalizedTime / 1000f));
            this.currentTop = this.startTop - deltaY;
            this.layout.setTopBarScroll(this.currentTop);
        }

        // If we're not at the target Top, keep looping!
        if (this.running && this.endTop != this.currentTop) {
            ViewCompat.postOnAnimation(this.layout, this);
        } else {
            if (this.listener != null) {
                this.listener.onScrollEnd();
            }
        }
    }

    public void stop() {
        this.running = false;
        this.layout.removeCallbacks(this);
    }
}
