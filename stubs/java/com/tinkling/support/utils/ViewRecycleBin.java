/*
 * Stand-in for com.tinkling.support.utils.ViewRecycleBin (a support library that no registry
 * serves): keeps views that left the screen so that they can be used again.
 */
package com.tinkling.support.utils;

import android.view.View;

import java.util.ArrayList;

public class ViewRecycleBin {

	private final ArrayList<View> scrapViews = new ArrayList<View>();

	public void addScrapView(View view) {
		if (view != null && !scrapViews.contains(view)) {
			scrapViews.add(view);
		}
	}

	/** Takes the most recently added scrap view out of the bin, or returns null when it is empty. */
	public View getScrapView() {
		int size = scrapViews.size();
		return size == 0 ? null : scrapViews.remove(size - 1);
	}

	public void clear() {
		scrapViews.clear();
	}
}
