/*
 * Handles the text bubble's long-press menu. Item 0 deletes the message through ThreadManager,
 * item 1 copies its content to the clipboard, and item 2 resends it through the bubble.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ThreadManager;

/**
 * 文本消息气泡长按菜单选中事件
 * 
 *
 */
class TextBubbleMenuListener implements DialogInterface.OnClickListener {
	final BubbleText bubble;
	final PNMessage message;
	
	TextBubbleMenuListener (BubbleText bubble,PNMessage message) {
		this.bubble = bubble;
		this.message = message;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Indexes other than 0 to 2 do nothing.
		switch (which) {
		case 0:
			/*delete message*/
			ThreadManager.getInstance().submit(new MessageDeleteTask(this));
			break;
		case 1:
			/*copy*/
		     bubble.mClipboardManager.setText(message.getContent());
			break;
		case 2:
			/*resend*/
			bubble.resend(message);
			break;	
		}
	}
}
