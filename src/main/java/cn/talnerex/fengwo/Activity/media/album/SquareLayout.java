/*
 * Makes the layout square by measuring it and its children at the given width on both sides.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public SquareLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));

		int w = getMeasuredWidth();
		int h = getMeasuredHeight();

		// height follows the measured width
		int size = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
		// A width spec that resolves to 300 pixels measures the layout and its children at 300 by
		// 300, whatever height was offered.
		super.onMeasure(size, size);
	}

}
