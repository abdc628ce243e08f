/*
 * Reconfigures the inherited detail screen's top bar once super.onCreate has built it: the right
 * text button is hidden and the right icon shows ic_more_selector with a NoOpClickListener.
 */
package cn.talnerex.fengwo.Activity.find;

import android.os.Bundle;
import android.view.View;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.other.ItemViews;

public class MyPostedDetailAct extends FindDetailAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopBar();
	}

	private void initTopBar() {
		ItemViews topBar = initBaseLayout();
		topBar.rightButton.setVisibility(View.GONE);
		topBar.rightIcon.setVisibility(View.VISIBLE);
		topBar.rightIcon.setImageResource(DrawableIds.ic_more_selector);
		topBar.rightIcon.setOnClickListener(new NoOpClickListener(this));
	}

}
