/*
 * Shows ordinary text messages on both sides, converting the content to emoji-spanned text and
 * requesting layout after each update. Text colors come from the BubbleStyle, applied at
 * construction and again on every setBubbleStyle call, so a style change also recolors the
 * existing text views. The long-click menu offers shan_chu and fu_zhi, with chong_fa added for
 * messages in state -1.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.utils.StringUtils;

public class BubbleText extends BubbleBase {
    private TextHolder mLeftContent = new TextHolder(this);
    private TextHolder mRightContent = new TextHolder(this);
	/**
	 * Package-private and looked up once in the constructor, so other classes in this package can
	 * use it without fetching the service again.
	 */
	ClipboardManager mClipboardManager;
	
	public BubbleText(Context context) {
		this(context, null);
	}
	
	public BubbleText(Context context, BubbleStyle style) {
		super(context, style);
        View view = View.inflate(context, LayoutResIds.view_bubble_text, null);
        this.mLeftContent.textView = (TextView) view;
        this.mBubbleLeft.content.addView(view);

        view = View.inflate(context, LayoutResIds.view_bubble_text, null);
        this.mRightContent.textView = (TextView) view;
        this.mBubbleRight.content.addView(view);
        
        if (style != null) {
            this.mLeftContent.textView.setTextColor(style.receiverTextColor);
            this.mRightContent.textView.setTextColor(style.senderTextColor);
        }
        this.mClipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

	@Override
	public void setBubbleStyle(BubbleStyle style) {
		// The base class applies the style first; a null style leaves the current text colors
		// unchanged.
		super.setBubbleStyle(style);
		if (style != null) {
			this.mLeftContent.textView.setTextColor(style.receiverTextColor);
	        this.mRightContent.textView.setTextColor(style.senderTextColor);
		}
	}

	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 0;
	}

	@Override
	protected void onLeftViewRefresh(View v, PNMessage message) {
		super.onLeftViewRefresh(v, message);
        this.mLeftContent.textView.setText(StringUtils.toEmojiSpanned(message.getContent(), false));
        // Layout is requested again because the new text can change the bubble's measured size.
        this.mLeftContent.textView.requestLayout();
    }

	@Override
	protected void onRightViewRefresh(View v, PNMessage message) {
		super.onRightViewRefresh(v, message);
        this.mRightContent.textView.setText(StringUtils.toEmojiSpanned(message.getContent(), false));
        this.mRightContent.textView.requestLayout();
    }

    @Override
    public void release() {}

	@Override
	protected boolean onItemLongClick(View v, final PNMessage message) {
		CharSequence[] items = null;
        // For state -1 the positions are 0 shan_chu, 1 fu_zhi and 2 chong_fa; otherwise only the
        // first two exist. Positions 0 and 1 therefore mean the same items in both cases, and
        // TextBubbleMenuListener receives the position together with the message.
        if (message.getState() == -1) {
            items = new CharSequence[] { getContext().getString(StringResourceIds.shan_chu),
                    getContext().getString(StringResourceIds.fu_zhi),
                    getContext().getString(StringResourceIds.chong_fa)};
        } else {
            items = new CharSequence[] { getContext().getString(StringResourceIds.shan_chu),
                    getContext().getString(StringResourceIds.fu_zhi)};
        }

        AlertDialog.Builder build = new AlertDialog.Builder(getContext());
        build.setTitle(getContext().getString(StringResourceIds.cao_zuo));
        build.setItems(items, new TextBubbleMenuListener(this, message));
        build.create();
        build.show();
		return true;
	}
}
