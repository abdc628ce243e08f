/*
 * Stand-in for com.tinkling.support.widget.StaggeredGridView (a support library that no registry
 * serves). Its only user is the app's subclass, which no job shows; it is a GridView with the
 * column count and item margin that the subclass sets.
 */
package com.tinkling.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class StaggeredGridView extends GridView {

	public StaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setColumnCount(int columnCount) {
		setNumColumns(columnCount);
	}

	public void setItemMargin(int margin) {
		setHorizontalSpacing(margin);
		setVerticalSpacing(margin);
	}
}
