/*
 * A RelativeLayout whose content the user can drag sideways to close its activity, with a
 * screenshot of the previous screen underneath. setupPreviousScreen turns the behaviour on and,
 * through ActivityStack, captures the nearest other host's layout with getPrintScreen into the
 * given ImageView. dispatchTouchEvent feeds gestures to a GestureDetector. On release it either
 * springs the content back or, when closing is set, slides it off screen. computeScroll steps the
 * Scroller, zooms or shifts the screenshot, and fades the dark backdrop with the scroll distance.
 * It finishes the activity once a closing scroll ends.
 */
package cn.talnerex.fengwo.custom_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.talnerex.fengwo.service.ActivityStack;

import java.util.LinkedList;

public class TouchCloseLayout extends RelativeLayout {

    /**
     * Display width in pixels, read once in init; the close slide targets the negative of this
     * value, and the fade percent divides by it.
     */
    private int screenWidth;
    private Scroller scroller;
    private final int scrollSpeed = 2;
    /**
     * Checked only at ACTION_DOWN, with the action and the touch point; a false result hands the
     * whole gesture to the children.
     */
    private ValueValidator touchFrameChecker;
    private GestureDetector gestureDetector;
    /**
     * While false, every event goes straight to the children; it stays false until
     * setupPreviousScreen or setTouchScrollable sets it.
     */
    private boolean touchScrollable = false;
    /**
     * True only when a previous screenshot was loaded; on release and cancel it decides between
     * animating the slide and finishing directly.
     */
    boolean hasPreviousScreen = false;
    /**
     * When this is X, the layout keeps the current events instead of passing them to the children.
     */
    SwipeAxis touchState = SwipeAxis.NONE;
    /**
     * Read on release, on cancel and when a scroll ends, to decide whether the activity closes.
     */
    boolean closing = false;
    /**
     * Full-size params created in findPreviousScreen and resized by the ZOOM animation.
     */
    RelativeLayout.LayoutParams layoutParams = null;
    private Bitmap screenshot;
    private Context context;
    /**
     * ZOOM starts the screenshot at this percent of the layout size and grows it by up to 5 points
     * as the content leaves.
     */
    private final int minScalePercent = 95;
    AnimationMode animationType = AnimationMode.TRANSLATION;
    /**
     * Both are reset to 0 on ACTION_UP, and getMoveDistance reports their difference.
     */
    float startX = 0;
    float currentX = 0;
    private boolean touchAllowed = true;
    private ImageView imageView;
    private Activity activity;
    private TouchCloseLayout previousLayout;


    /**
     * Margin in pixels subtracted from half the width in the TRANSLATION offset.
     */
    private final int closeMargin = 50;
    /**
     * When set, a close finishes the activity only if isScrollable returns true.
     */
    ScrollTarget touchCloseListener;


    public TouchCloseLayout(Context context) {
        super(context);
        init(context);
    }

    public TouchCloseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public void setTouchCloseListener(ScrollTarget touchCloseListener) {
        this.touchCloseListener = touchCloseListener;
    }

    public void setInTouchFrame(ValueValidator touchFrameChecker){
        this.touchFrameChecker = touchFrameChecker;
    }

    /**
     * Recycles the screenshot after detaching it from the image view. scroller and gestureDetector
     * are cleared only in this branch, and after that the scroll methods and computeScroll do
     * nothing. A release without a screenshot changes nothing.
     */
    public void release(){
        try {
            if(screenshot != null){

                imageView.setImageBitmap(null);

                if (!screenshot.isRecycled()){

                    screenshot.recycle();

                }
                screenshot = null;
                scroller = null;
                gestureDetector = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The gesture detector is created once and kept across calls. The previous screen is looked up
     * only on API 11 and later, and only when both flags are true; in that case hardware
     * acceleration is turned on for the window. key identifies this host so that the lookup skips
     * it.
     */
    public void setupPreviousScreen(boolean touchScrollable, boolean hasPreviousScreen, ImageView imageView, String key){
        if(gestureDetector == null){
            gestureDetector = new GestureDetector(context, new TouchCloseGestureListener(this));
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && touchScrollable && hasPreviousScreen) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            this.hasPreviousScreen = findPreviousScreen(imageView, key);
        }else{
            this.hasPreviousScreen = false;
        }

        this.touchScrollable = touchScrollable;
    }


    /**
     * Needs an image view and at least two hosts. Walking down from the top of the stack, only the
     * first host with a different key counts. With stack A, B and this host C on top, C is skipped
     * and B's layout is captured. If B's activity is gone or finishing, the result is false.
     * Exceptions also give false.
     */
    private boolean findPreviousScreen(ImageView imageView, String key){
        try{
            LinkedList<TouchCloseHost> hosts = ActivityStack.getInstance().getActivityList();
            if(imageView == null || hosts == null || hosts.size() <= 1){
                return false;
            }

            layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            this.imageView = imageView;
            // Walk back from the top of the stack to the first host other than this one
            for (int i = hosts.size() - 1; i >= 0; i--) {
                TouchCloseHost host = hosts.get(i);
                if(host == null || host.getKey().equals(key)){
                    continue;
                }
                if(host.getActivity() != null && !host.getActivity().isFinishing()){
                    previousLayout = host.getTouchCloseLayout();
                    return loadPreviousScreenshot();
                }else{
                    return false;
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }
        return false;

    }



    /**
     * Any earlier screenshot is recycled before the new one replaces it, so two full-screen
     * bitmaps are not kept. The bitmap is shown only while no close is under way, and it is
     * stretched to the view with FIT_XY. A TouchCloseResetTask is then posted to the image view.
     * Returns true when a bitmap was obtained.
     */
    private boolean loadPreviousScreenshot()
    {
        boolean has = false;
        try
        {
            if((imageView != null) && (previousLayout!= null)){
                Bitmap printScreen = previousLayout.getPrintScreen();
                if (printScreen != null)
                {
                    if (screenshot != null){
                        imageView.setImageBitmap(null);
                        if (!screenshot.isRecycled()) {
                            screenshot.recycle();
                        }
                        screenshot = null;
                    }
                    screenshot = printScreen;

                    if(!closing){
                        imageView.setImageBitmap(screenshot);
                    }
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.post(new TouchCloseResetTask(this));
                    if (screenshot != null) {
                        has = true;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return has;
    }


    public void setTouchScrollable(boolean touchScrollable){
        this.touchScrollable = touchScrollable;
    }


    /**
     * The context is cast to Activity, so a non-activity context throws ClassCastException.
     */
    private void init(Context context){
        activity = (Activity) context;
        this.context = context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        halfScreenWidth = screenWidth / 2;
        scroller = new Scroller(context);
    }

    int halfScreenWidth;

    /**
     * Returns true to keep an event from the children and otherwise passes it on. UP, CANCEL and
     * secondary-pointer events return from inside the switch, so the GestureDetector sees only the
     * remaining actions, such as DOWN and MOVE. Any exception is printed and yields false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return false;
        }
        boolean intercept = false;
        try {


            if(!touchScrollable){
                return super.dispatchTouchEvent(ev);
            }

            if(ev.getAction() == MotionEvent.ACTION_UP){
                currentX = 0;
                startX = 0;
            }

            final int action =  MotionEventCompat.getActionMasked(ev);

            // The touch area is only checked when a gesture starts
            if (action == MotionEvent.ACTION_DOWN) {
                if (touchFrameChecker != null && !touchFrameChecker.validate(action, (int)ev.getX(), (int)ev.getY())){
                    touchAllowed = false;
                }else{
                    touchAllowed = true;
                }
            }

            if(!touchAllowed){
                return super.dispatchTouchEvent(ev);
            }

            switch (action) {
                case MotionEvent.ACTION_DOWN:{
                    // A zero duration snaps the Scroller's target to the origin, and the jump
                    // shows on the next computeScroll.
                    if(hasPreviousScreen){
                        smoothScrollToWithDuration(0, 0, 0);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    // This is read before touchState is reset, so a swipe still consumes its own
                    // UP.
                    boolean swiped = touchState == SwipeAxis.X;
                    touchState = SwipeAxis.NONE;

                    if(!closing){
                        if(hasPreviousScreen){
                            // Springs back from the last target to the origin over 300 ms.
                            smoothScrollTo(0, 0);
                        }
                    }else{
                        if(hasPreviousScreen){
                            // Touch handling is switched off so the slide off screen runs without
                            // interruption; computeScroll finishes the activity when the slide
                            // ends.
                            touchScrollable = false;
                            smoothScrollTo(-screenWidth, 0);
                        }else if(touchCloseListener != null){
                            if(touchCloseListener.isScrollable())
                                activity.finish();
                        }else{
                            activity.finish();
                        }
                    }


                    return swiped ? true : super.dispatchTouchEvent(ev);
                }
                // A cancelled gesture slides the content off screen only when a close was
                // requested, otherwise back to the origin; the children still receive the cancel.
                case MotionEvent.ACTION_CANCEL: {
                    touchState = SwipeAxis.NONE;
                    if(hasPreviousScreen) {
                        smoothScrollTo(closing ? -screenWidth : 0, 0);
                    }
                    return super.dispatchTouchEvent(ev);
                }
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP: {
                    // Secondary fingers are consumed here and reach neither the children nor the
                    // gesture detector.
                    return true;
                }
            }

            if(gestureDetector != null){
                gestureDetector.onTouchEvent(ev);
            }

            intercept = touchState == SwipeAxis.X;

            return intercept ? true : super.dispatchTouchEvent(ev);


        }catch (Exception e){
            e.printStackTrace();
        }
        return intercept;
    }



    /**
     * Scrolls relative to the Scroller's final position, not the view's current one: with a final
     * x of -200 and a target of 0, dx is 200 over 300 ms.
     */
    public void smoothScrollTo(int fx, int fy) {
        if(scroller != null){
            int dx = fx - scroller.getFinalX();
            int dy = fy - scroller.getFinalY();
            startScrollWithDuration(dx, dy, 300);
        }
    }

    public void smoothScrollToWithDuration(int fx, int fy, int duration) {
        if(scroller != null){
            int dx = fx - scroller.getFinalX();
            int dy = fy - scroller.getFinalY();
            startScrollWithDuration(dx, dy, duration);
        }
    }

    /**
     * Starts from the previous final position and invalidates so that computeScroll runs on the
     * next draw.
     */
    public void startScrollWithDuration(int dx, int dy, int duration){
        if(scroller != null){
            scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy, duration);
            invalidate();
        }
    }

    /**
     * Same as startScrollWithDuration, but uses the Scroller's default duration.
     */
    public void startScroll(int dx, int dy){
        if(scroller != null){
            scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
            invalidate();
        }
    }

    /**
     * Each frame while the Scroller runs derives percent from the scroll distance. With
     * screenWidth 1080 and scrollX -540, percent is 0.5, the backdrop alpha is 150 * 0.5 = 75, and
     * ZOOM sizes the screenshot at 97.5 percent. postInvalidate keeps the frames coming. Once the
     * Scroller is done and closing is set, the activity finishes with no transition animation.
     */
    @Override
    public void computeScroll() {
        if (scroller != null) {
            if (scroller.computeScrollOffset()) {
                float percent = Math.abs(getScrollX()) * 1.0f / screenWidth;
                switch (animationType){
                    case ZOOM:{
                        float scale = minScalePercent + (5) * (percent);
                        setImageWidthAndHeight(scale);
                        break;
                    }

                    case TRANSLATION:{
                        // With a width of 1080, percent 0.5 gives 490 - 270 = 220; at percent 1
                        // the move is -50 and is clamped to 0, so the screenshot settles at its
                        // origin.
                        int move = (getWidth() / 2 - closeMargin) - (int)(((getWidth() * percent) / 2));
                        int translate = move < 0 ? 0 : move;
                        imageView.scrollTo(translate, scroller.getCurrY());
                        break;
                    }
                }
                setBackgroundColor(Color.argb((int) (150.0f * (1 - percent)), 0, 0, 0));

                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                postInvalidate();
            }else if(closing){
                if(touchCloseListener != null){
                    if(touchCloseListener.isScrollable())
                        activity.finish();
                }else{
                    activity.finish();
                }
                activity.overridePendingTransition(0, 0);
            }
            super.computeScroll();
        }
    }



    /**
     * percent is on a 0 to 100 scale of the layout's size; nothing changes until
     * findPreviousScreen has set the params and the image view.
     */
    final void setImageWidthAndHeight(float percent) {
        if (imageView == null || layoutParams == null) {
            return;
        }

        layoutParams.width = (int)((getWidth() * percent) / 100);
        layoutParams.height = (int)((getHeight() * percent) / 100);
        imageView.setLayoutParams(layoutParams);
    }




    /**
     * Horizontal distance from startX to currentX; it is 0 after each ACTION_UP.
     */
    public float getMoveDistance() {
        return currentX - startX;
    }





    /**
     * Renders this layout into a new ARGB_8888 bitmap of its current size, at 4 bytes a pixel, so
     * 1080 by 1920 takes 8294400 bytes. System.gc only requests a collection before that
     * allocation. On OutOfMemoryError or any exception, such as a zero width or height, any bitmap
     * already created is recycled and null is returned.
     */
    public Bitmap getPrintScreen()
    {
        System.gc();
        Bitmap imageBitmap = null;
        try
        {
            imageBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(imageBitmap);
            postInvalidate();
            draw(canvas);
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
            {

                try
                {
                    if (imageBitmap != null)
                    {
                        if (!imageBitmap.isRecycled())
                        {
                            imageBitmap.recycle();
                        }
                        imageBitmap = null;
                    }
                }catch (Exception _e){
                    _e.printStackTrace();
                }

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            {

                try
                {
                    if (imageBitmap != null)
                    {
                        if (!imageBitmap.isRecycled())
                        {
                            imageBitmap.recycle();
                        }
                        imageBitmap = null;
                    }
                }catch (Exception _e){
                    _e.printStackTrace();
                }

            }
        }
        return imageBitmap;
    }

}
