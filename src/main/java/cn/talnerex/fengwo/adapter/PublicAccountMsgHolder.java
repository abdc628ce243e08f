/*
 * Caches the views of one message-group row so bindView avoids repeated lookups.
 */
package cn.talnerex.fengwo.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

import java.util.ArrayList;

public class PublicAccountMsgHolder {
	public TextView dateView;

	public LinearLayout containerView;

	public RelativeLayout topItemLayout;

	public SimpleAsyncImageView topImageView;

	public TextView topTextView;

	final PublicAccountMsgAdapter adapter;

	/**
	 * The three lists are parallel: newSubItemView appends to each in the same order, so index i
	 * in every list is the same sub row.
	 */
	ArrayList<RelativeLayout> itemLayouts;

	ArrayList<TextView> itemTexts;

	ArrayList<SimpleAsyncImageView> itemImages;

	public PublicAccountMsgHolder(PublicAccountMsgAdapter adapter) {
		this.adapter = adapter;
		itemLayouts = new ArrayList<RelativeLayout>();
		itemTexts = new ArrayList<TextView>();
		itemImages = new ArrayList<SimpleAsyncImageView>();
	}
}
