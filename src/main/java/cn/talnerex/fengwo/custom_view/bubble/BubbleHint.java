/*
 * A standalone IBubble that only puts the message content into one tip text view; it has no date,
 * direction, avatar or send state. show and hide toggle its visibility, while style and release do
 * nothing.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.callback.IBubble;
import cn.talnerex.fengwo.model.PNMessage;

/**
 * 气泡提示
 */

public class BubbleHint extends FrameLayout implements IBubble {
	/** 显示在顶部的气泡提示文字 */
	private TextView mTopTipTv;

	public BubbleHint(Context context) {
		this(context, null);
	}
	
	public BubbleHint(Context context, BubbleStyle style){
		super(context);
		// Inflated into this FrameLayout, so findViewById below searches the hint layout.
		View.inflate(getContext(), LayoutResIds.view_bubble_hint, this);
		mTopTipTv = (TextView) findViewById(ViewIds.bubble_tip);
	}
	
	@Override
	public void release() {
	}

	@Override
	public int getShortMessageType() {
		return -10001;
	}

	@Override
	public int getMediaType() {
		return -10001;
	}

	@Override
    public void refreshView(View mConvertView, PNMessage message) {
		// Only the content is shown; direction and state are ignored.
		mTopTipTv.setText(message.getContent());
	}
	
	@Override
	public void show() {
		setVisibility(View.VISIBLE);
	}
	
	@Override
	public void hide() {
		setVisibility(View.GONE);
	}
	
	@Override
	public void setBubbleStyle(BubbleStyle style){
	}
}
