/*
 * Base for burn-after-reading bubbles, adding the same traceless layout to both the received
 * (left) and sent (right) bubble of BubbleBase. The constructor inflates that layout twice and
 * keeps each copy's views in a holder. The left holder also keeps nameText, while the right holder
 * keeps a retry button. Two listener instances are shared across refreshes, and the refresh hooks
 * rewrite their message fields before styling tip and timestamp. Subclasses set icon and text
 * through the two setters, then call these hooks, which call BubbleBase last.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.ColorIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.utils.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 阅后即焚气泡基类
 * 
 *
 */
public abstract class BubbleTracelessBase extends BubbleBase {
	/**
	 * Received-side views: avatar, tip, nameText (bound to id traceless_time) and timeText (bound
	 * to traceless_destroy_time); retryButton is not assigned for this side here.
	 */
	protected TracelessViewHolder mLeftTracelessRl = new TracelessViewHolder(this);
	/**
	 * Sent-side views: avatar, tip, retryButton and timeText; nameText is not assigned for this
	 * side.
	 */
	protected TracelessViewHolder mRightTracelessRl = new TracelessViewHolder(this);

	/**
	 * Both listeners are single instances whose message field is set on each refresh, so they act
	 * on the message bound last.
	 */
	private TracelessRecallListener mRecycleBtnClickListener;
	private TracelessReadClickListener mContentTipClickListener;
	/**
	 * Pattern has two spaces between date and time, formatted with the device's default locale.
	 */
	private SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.getDefault());

	public BubbleTracelessBase(Context context) {
		this(context, null);
	}

	public BubbleTracelessBase(Context context, BubbleStyle style) {
		super(context, style);

		// Inflated with no parent and then added; a second inflation follows because one view
		// cannot sit in two parents.
		View tracelessLayout = View.inflate(context, LayoutResIds.view_bubble_traceless_base, null);
		mLeftTracelessRl.avatar = (ImageView) tracelessLayout.findViewById(ViewIds.traceless_icon);
		mLeftTracelessRl.tipText = (TextView) tracelessLayout.findViewById(ViewIds.traceless_send_tip);
		mLeftTracelessRl.nameText = (TextView) tracelessLayout.findViewById(ViewIds.traceless_time);
		mLeftTracelessRl.timeText = (TextView) tracelessLayout.findViewById(ViewIds.traceless_destroy_time);
		mBubbleLeft.content.addView(tracelessLayout);

		tracelessLayout = View.inflate(context, LayoutResIds.view_bubble_traceless_base, null);
		mRightTracelessRl.avatar = (ImageView) tracelessLayout.findViewById(ViewIds.traceless_icon);
		mRightTracelessRl.tipText = (TextView) tracelessLayout.findViewById(ViewIds.traceless_send_tip);
		mRightTracelessRl.retryButton = (ImageButton) tracelessLayout.findViewById(ViewIds.send_traceless_recycle_btn);
		mRightTracelessRl.timeText = (TextView) tracelessLayout.findViewById(ViewIds.traceless_destroy_time);
		mBubbleRight.content.addView(tracelessLayout);

		mBubbleRight.content.setOnTouchListener(new TracelessTouchListener(BubbleTracelessBase.this));
		// The two sides get different touch listener classes; each is built with this bubble.
		mBubbleLeft.content.setOnTouchListener(new TracelessTouchSecondListener(BubbleTracelessBase.this));

		mRecycleBtnClickListener = new TracelessRecallListener(this);
		mContentTipClickListener = new TracelessReadClickListener(this);
		
		// Only the sent side has a retry button, so the recall listener is wired there alone.
		mRightTracelessRl.retryButton.setOnClickListener(mRecycleBtnClickListener);
		
		// The same click listener serves both sides and sees whichever message either hook set
		// last.
		mBubbleLeft.content.setOnClickListener(mContentTipClickListener);
		mBubbleRight.content.setOnClickListener(mContentTipClickListener);
	}

	@Override
	public int getShortMessageType() {
		// Shared by subclasses that return super's value (picture, plain text, video); the
		// encrypted text bubble overrides it.
		return 102;
	}

	@Override
	protected void onLeftViewRefresh(View container, PNMessage message) {
		mContentTipClickListener.message = message;

		// Read state 1 shows the formatted time with dimmed text and no tip padding; any other
		// read state hides the time, uses white tip text and pads the tip 7.5dp from the top.
		if (message.getReadState() == 1) {
			mLeftTracelessRl.timeText.setVisibility(View.VISIBLE);
			// getTime is taken as seconds and multiplied into milliseconds; the 1000L makes the
			// product long, e.g. 1,500,000,000 becomes 1,500,000,000,000 without int overflow.
			mLeftTracelessRl.timeText.setText(mTimeFormat.format(message.getTime() * 1000L));
			mLeftTracelessRl.timeText.setTextColor(getContext().getResources().getColor(ColorIds.color_6bffffff));
			mLeftTracelessRl.tipText.setTextColor(getContext().getResources().getColor(ColorIds.color_6bffffff));
			mLeftTracelessRl.tipText.setPadding(0, 0, 0, 0);
		} else {
			mLeftTracelessRl.timeText.setVisibility(View.GONE);
			mLeftTracelessRl.tipText.setTextColor(Color.WHITE);
			mLeftTracelessRl.tipText.setPadding(0, DeviceUtils.dpToPx(getContext(), 7.5f), 0, 0);
		}
		// Called after the subclass has set icon and text, and after the styling above, so
		// BubbleBase runs last.
		super.onLeftViewRefresh(container, message);
	}

	@Override
	protected void onRightViewRefresh(View container, PNMessage message) {
		mRecycleBtnClickListener.message = message;
		mContentTipClickListener.message = message;

		// State 3 shows the time in dimmed colour and hides the retry button; every other state
		// hides the time and shows the retry button.
		if (message.getState() == 3) {
			mRightTracelessRl.timeText.setVisibility(View.VISIBLE);
			mRightTracelessRl.timeText.setText(mTimeFormat.format(message.getTime() * 1000L));
			mRightTracelessRl.timeText.setTextColor(getContext().getResources().getColor(ColorIds.color_4c000000));
			mRightTracelessRl.tipText.setTextColor(getContext().getResources().getColor(ColorIds.color_4c000000));
			mRightTracelessRl.retryButton.setVisibility(View.GONE);
		} else {
			mRightTracelessRl.timeText.setVisibility(View.GONE);
			mRightTracelessRl.tipText.setTextColor(Color.BLACK);
			mRightTracelessRl.retryButton.setVisibility(View.VISIBLE);
		}
		super.onRightViewRefresh(container, message);
	}

	/**
	 * Takes a drawable resource id and a string resource id; the string is resolved through the
	 * context before the icon is set.
	 */
	protected void setLeftTracelessIconAndText(int icon, int stringId) {
		mLeftTracelessRl.tipText.setText(getContext().getString(stringId));
		mLeftTracelessRl.avatar.setImageResource(icon);
	}

	protected void setRightTracelessIconAndText(int icon, int stringId) {
		mRightTracelessRl.tipText.setText(getContext().getString(stringId));
		mRightTracelessRl.avatar.setImageResource(icon);
	}
}
