/*
 * Holder for the four option views of BaseBgSelectAct, filled in its initViews and read by
 * subclasses.
 */
package cn.talnerex.fengwo.Activity.other.bg_select;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class BgSelectViews {

	final BaseBgSelectAct activity;

	protected BgSelectViews(BaseBgSelectAct activity) {
		super();
		this.activity = activity;
	}

	RelativeLayout cameraLayout;
	RelativeLayout albumLayout;
	TextView tipView;
	RelativeLayout galleryLayout;
}
