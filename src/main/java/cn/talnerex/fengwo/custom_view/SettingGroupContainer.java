/*
 * Stacks the views from a ListAdapter vertically, building each row when setAdapter is called.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class SettingGroupContainer extends LinearLayout {

	private ListAdapter adapter;
	
	public SettingGroupContainer(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}
	
	public SettingGroupContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}
	
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		populateViews();
	}
	
	private void populateViews() {
		if (this.adapter == null) return;
		ListAdapter adapter = this.adapter;
		View v;
		// Asks the adapter for every position with no view to reuse and appends each result in
		// order; a null adapter adds nothing.
		for (int i = 0; i < adapter.getCount(); ++i) {
			v = adapter.getView(i, null, this);
			addView(v);
		}
	}
}
