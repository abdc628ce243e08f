/*
 * Dialog item handler for an encrypted-text bubble. Choosing item 0 submits a CheckSmsRunnable
 * built from this listener to the ThreadManager pool.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ThreadManager;

		class EncryptedTextDialogListener implements DialogInterface.OnClickListener
		{
			final PNMessage message;
			final BubbleEcryptedText text;
			EncryptedTextDialogListener(BubbleEcryptedText text,PNMessage message){
				this.text = text;
				this.message = message;
			}
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the chosen item's position, and only position 0 has an action; every
				// other position does nothing.
				switch (which) {
				case 0:
					ThreadManager.getInstance().submit(new CheckSmsRunnable(this));
					break;	
				default:
					break;
				}
				
			}
		}
