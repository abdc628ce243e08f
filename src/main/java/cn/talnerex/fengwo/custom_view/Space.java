package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Invisible spacer: it is never drawn but still takes layout space.
 */
public final class Space extends View {

    /**
     * Creates a new <code>Space</code> with the specified attributes.
     *
     * @param context the context the view runs in
     * @param attrs   the view's attributes 
     * @param defStyle the view's default style
     */
    public Space(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        // Only VISIBLE is changed, so GONE from the attributes stays and the view takes no space.
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Creates a new <code>Space</code> with the specified attributes.
     *
     * @param context the context the view runs in
     * @param attrs   the view's attributes 
     */
    public Space(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * <p>
     * Draws nothing.
     * </p>
     */
    @Override
    public void draw(Canvas canvas) {
    }

    /**
     * Helper function to resolve the measure size.
     *
     * @param defaultSize  size set without any {@link MeasureSpec} applied
     * @param measureSpec  a {@link MeasureSpec} applied to default size
     * @return             the measure size resolved from default size and
     *                     {@link MeasureSpec}
     */
    private static int resolveMeasureSize(int defaultSize, int measureSpec) {
        int resolvedSize = 0;
        
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
        case MeasureSpec.AT_MOST:
            // Do not allow Space to grow larger than allowed by parent.
            resolvedSize = Math.min(defaultSize, size);
            break;
        case MeasureSpec.EXACTLY:
            resolvedSize = size;
            break;
        // UNSPECIFIED uses the suggested minimum from minWidth or minHeight, or the background.
        default:
            resolvedSize = defaultSize;
        }
        
        return resolvedSize;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveMeasureSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = resolveMeasureSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }
}
