/*
 * Click handler for the button of the topic dialog; it keeps the listener but takes no action, so
 * pressing the button only closes the dialog.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.DialogInterface;

class TopicDeleteDialogListener implements DialogInterface.OnClickListener {
	final TopicDeleteListener listener;
	TopicDeleteDialogListener(TopicDeleteListener listener) {
		this.listener = listener;
	}
	@Override
	public void onClick(DialogInterface d, int b) {
	}
}
