/*
 * Draws a vertical strip of "#" and A–Z and turns touches on it into letter selections for a
 * listener. init measures the text once, taking the height of "W" and each letter's width, and
 * sets the row gap. onMeasure, indexAt and onDraw all use the same row pitch: each row is
 * letterHeight plus letterGap pixels, counted from the top padding. onTouchEvent maps the touch y
 * to a row and asks the listener whether to take that letter. It records the highlighted row in
 * selectedIndex and invalidates, so onDraw repaints that row darker. On release, on cancel, or
 * when the finger leaves the view by more than the touch slop, the listener is told to clear.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class QuickNavigationBar extends View {

	/**
	 * Text sizes in sp, picked in textSizeFor by exact density bucket: the small size for ldpi,
	 * the normal size for mdpi and the larger size for any other density.
	 */
	private static final float NORMAL_TEXT_SIZE_SP = 10.5f;
	private static final float HIDPI_TEXT_SIZE_SP = 12f;
	private static final float LDPI_TEXT_SIZE_SP = 9.5f;
	
	/**
	 * ARGB colors; unselected letters get the lighter gray and the row at selectedIndex gets the
	 * darker one.
	 */
	private static final int NORMAL_TEXT_COLOR = 0xFF6A6A6A;
	private static final int SELECTED_TEXT_COLOR = 0xFF202020;
	
	/**
	 * Index i here is row i in indexAt and onDraw, and is the string passed to the listener for
	 * that row.
	 */
	private String[] letters = 
        { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", 
          "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
          "X", "Y", "Z" };

	/** The index we are currently focused on. */
	private int selectedIndex = -1;
	
	/**
	 * Y of the last ACTION_DOWN, used to measure how far a drag has travelled.
	 */
	private float downY;
	private int touchSlop;
	/**
	 * Set once the listener accepts a touch down or the finger has moved at least one row pitch;
	 * on ACTION_UP it turns the event into a cancel.
	 */
	private boolean consumed = false;
	/**
	 * Set when a move leaves the view plus slop, and kept until the gesture ends, so no more
	 * selections and no second clear are sent.
	 */
	private boolean outOfBounds = false;
	
	/** A paint object used to draw the letters. */
	private Paint paint;
	
	/** The width and height of the letter "W". */
	private int letterWidth, letterHeight;
	
	/** The width of each letter in the font. */
	private float[] letterWidths;
	
	/**
	 * Vertical space between rows in pixels, set in init from 4.5dp.
	 */
	private int letterGap = 0;
	
	/**
	 * May be null; touches then still highlight rows, with nobody notified.
	 */
	private ValidationListener channelListener;
	
	public QuickNavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public QuickNavigationBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context ctx) {
		
		ViewConfiguration config = ViewConfiguration.get(ctx);
		// Distance a move may stray outside the view before isWithinBounds counts it as having
		// left.
		touchSlop = config.getScaledTouchSlop();
		
		Resources res = ctx.getResources();
		
		// initialize the paint 
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setTypeface(Typeface.DEFAULT_BOLD);
		p.setColor(NORMAL_TEXT_COLOR);
		
		// the text size depends on the screen density
		DisplayMetrics dm = res.getDisplayMetrics();
		p.setTextSize(textSizeFor(dm));
		this.paint = p;
		
		Rect bounds = new Rect();
		// The glyph box of "W" sets the row height for every letter and the content width used in
		// onMeasure.
		p.getTextBounds("W", 0, 1, bounds);
		letterHeight = bounds.height();
		letterWidth = bounds.width();
		
		// Widths are cached per letter so onDraw can center each one without measuring on every
		// frame.
		float[] widths = new float[letters.length];
		int i = 0, len = widths.length;
		for (; i < len; ++i) {
			widths[i] = p.measureText(letters[i]);
		}
		letterWidths = widths;
		
		// Converts 4.5dp to pixels and rounds by adding 0.5 before truncating; at density 1.5 that
		// is 6.75 + 0.5 = 7.25, giving 7.
		letterGap = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f, dm) + .5f);
		
		setClickable(true);
	}
	
	/**
	 * Converts the chosen sp size to pixels, so the user's font scale applies on top of the
	 * density.
	 */
	private final float textSizeFor(DisplayMetrics dm) {
		float size;
		switch (dm.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			size = LDPI_TEXT_SIZE_SP;
			break;
		case DisplayMetrics.DENSITY_DEFAULT:
			size = NORMAL_TEXT_SIZE_SP;
			break;
		default:
			size = HIDPI_TEXT_SIZE_SP;
		}
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, dm);
	}
	
	public void setOnChannelChangeListener(ValidationListener listener) {
		this.channelListener = listener;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		int width;
        int height;

		// An exact width is taken as given; otherwise the "W" width plus horizontal padding, no
		// smaller than the suggested minimum and capped by an AT_MOST size.
		if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = Math.max(letterWidth + getPaddingLeft() + getPaddingRight(),
                    getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(widthSize, width);
            }
        }
		
		// The wanted height is all rows plus the gaps between them; with 27 letters, 12px rows and
		// 7px gaps that is 27*12 + 26*7 = 506px, before the minimum and the AT_MOST cap.
		if (heightMode != MeasureSpec.EXACTLY) {
			int l = letters.length;
			int desired = (int) (l * letterHeight) + ((l - 1) * letterGap);
			desired = Math.max(desired, getSuggestedMinimumHeight());
			if (heightMode == MeasureSpec.AT_MOST) {
				desired = Math.min(desired, heightSize);
			}
			height = desired;
		} else {
			height = heightSize;
		}
		
		setMeasuredDimension(width, height);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		if (!isEnabled()) {
			// a disabled view gets the default handling
			handled = super.onTouchEvent(event);
			return handled;
		}
		
        final ValidationListener listener = this.channelListener;
        final String[] letters = this.letters;
        
        // cache coordinates
        final float x = event.getX();
        final float y = event.getY();
        
        // indexAt clamps, so letters[index] is always valid, even for touches above or below the
        // strip.
        final int index = indexAt(y);
        
        int action = event.getAction();
        
        switch (action & MotionEvent.ACTION_MASK) {
        // With a listener, the row is highlighted only if onChannelSelected returns true, and that
        // also marks the touch consumed; with no listener, the row is simply highlighted.
        case MotionEvent.ACTION_DOWN:
        	downY = y;
        	boolean intercepted = false;
        	if (listener != null) {
        		intercepted = listener.onChannelSelected(letters[index]);
        		if (intercepted) {
        			selectedIndex = index;
        			invalidate();
        			consumed = true;
        		}
        	} else {
        		selectedIndex = index;
        		invalidate();
        	}
        	break;
        	
        case MotionEvent.ACTION_UP:
        	if (consumed) {
        		// Keeps the pointer index bits and replaces the action with ACTION_CANCEL, so the
        		// super.onTouchEvent call below sees a cancel and does not perform a click.
        		event.setAction((action & ~MotionEvent.ACTION_MASK) | MotionEvent.ACTION_CANCEL);
        	}
        	// fall through
        case MotionEvent.ACTION_CANCEL:
        	if (listener != null) {
        		if (!outOfBounds) {
					listener.onChannelCleared();
				}
        	}
        	downY = 0;
        	selectedIndex = -1;
        	consumed = false;
        	outOfBounds = false;
        	invalidate();
        	break;
        
        case MotionEvent.ACTION_MOVE:
        	// While the finger is inside the view plus slop, each move re-selects the row under it
        	// if the listener agrees or there is none; once outside, the listener is cleared a
        	// single time and later moves select nothing.
        	if (!outOfBounds) {
        		if (!isWithinBounds((int) x, (int) y, touchSlop)) {
        			if (listener != null) listener.onChannelCleared();
        			outOfBounds = true;
        			selectedIndex = -1;
        			invalidate();
        		} else {
        			boolean continued = true;
        			if (listener != null) {
        				continued = listener.onChannelSelected(letters[index]);
        			}
        			if (continued) {
        				selectedIndex = index;
        				invalidate();
        			}
        		}
        	}
        	// distance moved from down
        	float delta = Math.abs(y - downY);
        	// A drag of at least one row pitch from the down point also marks the touch consumed,
        	// so the following up becomes a cancel.
        	if (delta >= letterHeight + letterGap) {
        		consumed = true;
			}
        	break;
        }
        
		// The base handling runs for every enabled event, and true is returned regardless, so this
		// view keeps receiving the whole gesture.
		super.onTouchEvent(event);
		return true;
	}
	
	/**
	 * Coordinates are local to the view, with its size widened by slop on every side; for width 40
	 * and slop 16, integer x from -16 to 55 counts as inside.
	 */
	final boolean isWithinBounds(int x, int y, int slop) {
        return x >= -slop
                && y >= -slop
                && x < ((getRight() - getLeft()) + slop)
                && y < ((getBottom() - getTop()) + slop);
    }
	
	/**
	 * Divides the distance below the top padding by the row pitch and truncates; with padding 0,
	 * 12px rows and 7px gaps, y = 40 gives 40/19 = 2.1, which is row 2 ("B"). Out-of-range rows
	 * are clamped to the first or last.
	 */
	private int indexAt(float y) {
		// Rows are fixed height from the top padding, as drawn in onDraw.
		int index = (int) ((y - getPaddingTop()) / (letterHeight + letterGap));
		if (index < 0) {
			index = 0;
		} else if (index > letters.length - 1) {
			index = letters.length - 1;
		}
		
		return index;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		String[] letters = this.letters;
		Paint paint = this.paint;
		int paddingLeft = getPaddingLeft(),
				paddingRight = getPaddingRight();
		int left = paddingLeft, right = getMeasuredWidth() - paddingRight;
		int width = right - left;
		float x;
		
		// Nothing is drawn when the horizontal padding leaves no content width.
		if (width <= 0) return;
		
		canvas.save();
		
		// Moves the origin to the padded corner and clips the drawing to the content area.
		canvas.translate(paddingLeft, getPaddingTop());
		canvas.clipRect(0, 0, width, getMeasuredHeight() - getPaddingBottom());
		
		float[] fontWidths = letterWidths;
		int fontHeight = letterHeight;
		int baseline = 0 + fontHeight;
		int gap = letterGap;
		
		for (int i = 0, len = letters.length; i < len; ++i) {
			// Each row's baseline is its bottom edge, (letterHeight + letterGap) * i +
			// letterHeight, matching the bands in indexAt; x centers the cached letter width in
			// the content width.
			baseline = (fontHeight + gap) * i + fontHeight;
			x = width / 2f - fontWidths[i] / 2f;
			paint.setColor(i != selectedIndex ? NORMAL_TEXT_COLOR : SELECTED_TEXT_COLOR );
			canvas.drawText(letters[i], x, baseline, paint);
		}

		canvas.restore();
	}
}
