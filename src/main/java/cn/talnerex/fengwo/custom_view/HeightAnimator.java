/*
 * Animates the list view's draw height from a start value to an end value by reposting itself on
 * each animation frame. The first run only records the start time. Later runs map the elapsed time
 * through the interpolator and apply the height. It stops reposting once the end height is reached
 * or running is cleared, then fires the callback.
 */
package cn.talnerex.fengwo.custom_view;

import android.support.v4.view.ViewCompat;
import android.view.animation.Interpolator;

final class HeightAnimator implements Runnable {

    final DrawHeaderListView listView;

    private final int startHeight;
    private final int endHeight;
    private final long duration;
    private final Interpolator interpolator;
    
    private boolean running;
    private long startTime;
    private int currentHeight;
    
    private HeaderAnimationCallback callback;

    public HeightAnimator( DrawHeaderListView listView, int startHeight, int endY,
            long duration, HeaderAnimationCallback callback ) {
        this.listView = listView;
        running = true;
        startTime = -1;
        currentHeight = -1;
        this.startHeight = startHeight;
        endHeight = endY;
        // Uses the list view's interpolator as it stands at construction.
        interpolator = listView.interpolator;
        this.duration = duration;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        if( startTime == -1 ) {
            startTime = System.currentTimeMillis();
        } else {
            // Elapsed time scaled to 0..1000 of the duration; for example, 100ms into a 200ms
            // animation gives 500.
            long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
            normalizedTime = Math.max( Math.min( normalizedTime, 1000 ), 0 );
            
            // With a linear interpolator, start 300 and end 100 at 500 give deltaY 200*0.5 = 100,
            // so the height becomes 200.
            int deltaY = Math.round( (this.startHeight - this.endHeight) * interpolator.getInterpolation( normalizedTime / 1000f ) );
            currentHeight = this.startHeight - deltaY;
            listView.setDrawHeightImpl( currentHeight );
        }
        
        // On the first run currentHeight is still -1, so it reposts unless the end height is -1.
        if( running && endHeight != currentHeight ) {
            ViewCompat.postOnAnimation( listView, this );
        } else {
            if( callback != null ) {
                callback.onFinished();
            }
        }
    }
    
    public void stop() {
        running = false;
        // Removing the queued post means no further frame runs, so the callback does not fire
        // after stop().
        listView.removeCallbacks( this );
    }

}
