/*
 * Shows a plain text bubble in the left content only, setting the message content directly without
 * emoji conversion. getShortMessageType and getMediaType both return 0. The long-click menu always
 * offers shan_chu and fu_zhi, handled by BubbleServiceSmsMenuListener together with the message.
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

public class BubbleServiceSMS extends BubbleBase{
	static final String TAG = BubbleServiceSMS.class.getSimpleName();
	private TextView mContent;
	/**
	 * Package-private and fetched once in the constructor, so other classes in this package can
	 * reach it without looking it up again.
	 */
	ClipboardManager mClipboardManager;

    public BubbleServiceSMS(Context context) {
        this(context, null);
    }
	
	public BubbleServiceSMS(Context context, BubbleStyle style) {
        super(context, style);

        this.mContent = (TextView) View.inflate(context, LayoutResIds.view_bubble_text, null);
        this.mBubbleLeft.content.addView(this.mContent);

        this.mClipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }
	
	@Override
	public int getShortMessageType() {
		return 0;
	}

	@Override
	public int getMediaType() {
		return 0;
	}

	@Override
	protected void onLeftViewRefresh(View view, PNMessage message) {
        this.mContent.setText(message.getContent());
    }

	@Override
	protected boolean onItemLongClick(View v, final PNMessage message) {
		// The item order is fixed: position 0 is shan_chu and position 1 is fu_zhi.
		CharSequence[] items = {
                getContext().getString(StringResourceIds.shan_chu),
                getContext().getString(StringResourceIds.fu_zhi)};

        AlertDialog.Builder build = new AlertDialog.Builder(getContext());
        build.setTitle(getContext().getString(StringResourceIds.cao_zuo));
        build.setItems(items, new BubbleServiceSmsMenuListener(this, message));

        build.create();
        build.show();
		return true;
	}
}
