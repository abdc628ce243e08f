/*
 * Shows a voice call tip as plain text on whichever side the base class refreshes, using the
 * message content as the text. Each side gets its own TextView inflated from the text bubble
 * layout. When a style is given, the receiver colour goes on the left and the sender colour on the
 * right.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.model.PNMessage;

/**
 * 语音通话提示
 * 
 */
public class BubbleVoiceCallTip extends BubbleBase {

	private CallTipViewHolder mLeftContent = new CallTipViewHolder(this);
	private CallTipViewHolder mRightContent = new CallTipViewHolder(this);

	public BubbleVoiceCallTip(Context context) {
		this(context, null);
	}

	public BubbleVoiceCallTip(Context context, BubbleStyle style) {
		super(context, style);
		// The layout is inflated with no parent and its root is cast to TextView before being
		// added, so the view_bubble_text root must be a TextView.
		View leftContent = View.inflate(context, LayoutResIds.view_bubble_text, null);
		mLeftContent.textView = (TextView) leftContent;
		mBubbleLeft.content.addView(leftContent);
		
		View rightContent = View.inflate(context, LayoutResIds.view_bubble_text, null);
		mRightContent.textView = (TextView) rightContent;
		mBubbleRight.content.addView(rightContent);
		
		if(style != null){
			mLeftContent.textView.setTextColor(style.receiverTextColor);
			mRightContent.textView.setTextColor(style.senderTextColor);
		}
	}

	@Override
	protected void onLeftViewRefresh(View v, PNMessage pnMessage) {
		// The base refresh runs before the content is written into the left text.
		super.onLeftViewRefresh(v, pnMessage);
		mLeftContent.textView.setText(pnMessage.getContent());
	}

	@Override
	protected void onRightViewRefresh(View v, PNMessage pnMessage) {
		super.onRightViewRefresh(v, pnMessage);
		mRightContent.textView.setText(pnMessage.getContent());
	}

	@Override
	public int getShortMessageType() {
		return -10004;
	}

	@Override
	public int getMediaType() {
		return 0;
	}

}
