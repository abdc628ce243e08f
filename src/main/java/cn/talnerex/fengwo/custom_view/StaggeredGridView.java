/*
 * Lets the library staggered grid be configured from XML by reading column count, selector-on-top
 * and item margin from styled attributes. The defaults are 2 columns, the selector drawn beneath
 * items, and no margin.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.talnerex.fengwo.Activity.Styleable;

public class StaggeredGridView extends com.tinkling.support.widget.StaggeredGridView {

	public StaggeredGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Without attributes, the library's own defaults are kept.
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.StaggeredGridView);
			
			setColumnCount(a.getInteger(Styleable.StaggeredGridView_numColumns,2));
			setDrawSelectorOnTop(a.getBoolean(Styleable.StaggeredGridView_drawSelectorOnTop,false));
			setItemMargin(a.getDimensionPixelOffset(Styleable.StaggeredGridView_itemMargin, 0));
			a.recycle();
		}
	}
	
}
