/*
 * Shows a placeholder for encrypted content on the received side only; the layout goes into the
 * left frame, and the right frame stays empty. Each left refresh installs an
 * EncryptedTextLongClickListener bound to that message, whose menu offers only delete.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.model.PNMessage;

/**
 * 加密聊天内容的气泡
 */
public class BubbleEcryptedText extends BubbleBase {
	static final String TAG = "BubbleEcryptedText";
	
	public BubbleEcryptedText(Context context) {
		this(context, null);
	}
	
	public BubbleEcryptedText(Context context, BubbleStyle style){
		super(context, style);		
		// Attached directly into the left content frame, with no view references kept.
		View.inflate(context, LayoutResIds.view_bubble_ecrypted_text, mBubbleLeft.content);
	}	
	
	@Override
	public int getShortMessageType() {
		return 1000;
	}

	@Override
	public int getMediaType() {
		return 0;
	}
	
	@Override
	protected void onLeftViewRefresh(View contentView, PNMessage message) {
		// A new listener bound to this message replaces the shared base long-click listener on the
		// left frame; the right frame keeps the base one.
		mBubbleLeft.content.setOnLongClickListener(
				new EncryptedTextLongClickListener(this, message));
	}
	
	@Override
	protected boolean onItemLongClick(View view, PNMessage message) {
		// A single item, so the dialog listener only ever sees index 0.
		CharSequence[] selectionList = {getContext().getString(StringResourceIds.shan_chu)};
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(StringResourceIds.cao_zuo));
		//为对话框设置多个列表项
		builder.setItems(selectionList, new EncryptedTextDialogListener(this, message));
		builder.create();
		builder.show();
		return true;
	}
}
