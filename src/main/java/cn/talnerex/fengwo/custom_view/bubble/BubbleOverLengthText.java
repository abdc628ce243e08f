/*
 * Shows long text messages on both sides as a text view whose content is followed by a colored
 * dian_ji_cha_kan_xiang_qing string. Both refresh methods let the base class refresh first and
 * point the shared click listener at the message. They then build an emoji-converted spannable
 * from the content plus that string and color its tail. Long clicks offer shan_chu, plus chong_fa
 * for messages in state -1. Resend queues a BubbleOverLengthTextDownloadTask unless the data
 * service reports it is disconnected.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.utils.StringUtils;

public class BubbleOverLengthText extends BubbleBase {

	/**
	 * Shared by both sides; each refresh overwrites its message, so it holds the most recently
	 * refreshed one.
	 */
	private BubbleOverLengthTextClickListener mDetailContentClickListener;
    private BubbleOverLengthTextViewHolder mLeftContent = new BubbleOverLengthTextViewHolder(this);
    private BubbleOverLengthTextViewHolder mRightContent = new BubbleOverLengthTextViewHolder(this);
	public BubbleOverLengthText(Context context) {
		this(context, null);
	}
	
	public BubbleOverLengthText(Context context, BubbleStyle style) {
		super(context, style);
        View view = View.inflate(context, LayoutResIds.view_bubble_text, null);
        this.mLeftContent.textView = (TextView) view;
        this.mBubbleLeft.content.addView(view);

        view = View.inflate(context, LayoutResIds.view_bubble_text, null);
        this.mRightContent.textView = (TextView) view;
        this.mBubbleRight.content.addView(view);

        // Colors are applied only when a style is given at construction; with a null style, the
        // layout's own text colors stay.
        if (style != null) {
            this.mLeftContent.textView.setTextColor(style.receiverTextColor);
            this.mRightContent.textView.setTextColor(style.senderTextColor);
        }
        
        this.mDetailContentClickListener = new BubbleOverLengthTextClickListener(this);
        this.mBubbleLeft.content.setOnClickListener(mDetailContentClickListener);
        this.mBubbleRight.content.setOnClickListener(mDetailContentClickListener);
    }

	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 8;
	}

	@Override
	protected void onLeftViewRefresh(View v, PNMessage message) {
		super.onLeftViewRefresh(v, message);
		this.mDetailContentClickListener.message = message;
        String jump = getContext().getString(StringResourceIds.dian_ji_cha_kan_xiang_qing);
        StringBuilder content = new StringBuilder().append(message.getContent()).append(jump);
        SpannableStringBuilder spb = StringUtils.toEmojiSpanned(content.toString(), false);
        // The span is measured back from the end of the converted text, so it covers exactly the
        // last len characters. For example, "hello" plus a 4-character string gives length 9 and a
        // colored span over [5, 9). EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside
        // the span.
        int len = jump.length();
        spb.setSpan(new ForegroundColorSpan(Color.rgb(6, 106, 208)),
        		spb.length() - len, spb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        
		this.mLeftContent.textView.setText(spb);
	}

	@Override
	protected void onRightViewRefresh(View v, PNMessage message) {
		super.onRightViewRefresh(v, message);
		this.mDetailContentClickListener.message = message;
        String jump = getContext().getString(StringResourceIds.dian_ji_cha_kan_xiang_qing);
        StringBuilder content = new StringBuilder().append(message.getContent()).append(jump);
        SpannableStringBuilder spb = StringUtils.toEmojiSpanned(content.toString(), false);
        int len = jump.length();
        // Same construction as the left side; only the target text view differs.
        spb.setSpan(new ForegroundColorSpan(Color.rgb(6, 106, 208)),
        		spb.length() - len, spb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        
        this.mRightContent.textView.setText(spb);
	}

	@Override
	protected boolean onItemLongClick(View v, final PNMessage message) {
		CharSequence[] items = null;
        // State -1 adds chong_fa as the second item; BubbleOverLengthTextMenuListener receives the
        // clicked position with the message.
        if (message.getState() == -1) {
            items = new CharSequence[] { getContext().getString(StringResourceIds.shan_chu),
                    getContext().getString(StringResourceIds.chong_fa)};
        } else {
            items = new CharSequence[] { getContext().getString(StringResourceIds.shan_chu)};
        }

        AlertDialog.Builder build = new AlertDialog.Builder(getContext());
        build.setTitle(getContext().getString(StringResourceIds.cao_zuo));
        build.setItems(items, new BubbleOverLengthTextMenuListener(this, message));
        build.create();
        build.show();
		return true;
	}

    @Override
    protected void resend(PNMessage message) {
        // Only state -1 messages are resent. The method returns early only when the data service
        // exists and reports it is not connected. A null service, or a RemoteException that is
        // printed, still leads to submitting the task.
        if (message.getState() == -1) {
            try {
                if (ServiceClient
                        .getInstance().getDataService() != null
                        && !ServiceClient
                        .getInstance().getDataService().isConnected()) {
                    //connectivity exception
                    return;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            ThreadManager.getInstance().submit(new BubbleOverLengthTextDownloadTask(this, message));

        }
    }
}
