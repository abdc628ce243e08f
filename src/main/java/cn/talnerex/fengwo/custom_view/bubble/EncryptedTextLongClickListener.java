/*
 * Long-press handler for an encrypted-text bubble. It opens the EcryptedLetterPassword screen with
 * the bubble's short message type and the message's sms id, content, assist value and the message
 * itself.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;

import cn.talnerex.fengwo.Activity.message.EcryptedLetterPassword;
import cn.talnerex.fengwo.model.PNMessage;

		class EncryptedTextLongClickListener implements View.OnLongClickListener
		{
			final BubbleEcryptedText text;
			final PNMessage message;
			EncryptedTextLongClickListener(BubbleEcryptedText text,PNMessage message){
				this.text = text;
				this.message = message;
			}
			@Override
			public boolean onLongClick(View v) {
				EcryptedLetterPassword.launch(v.getContext(),text.getShortMessageType(), message.getSmsId(), 
						message.getContent(), message.getAssist(), -1L, message);
				// Returning true consumes the long press, so no ordinary click follows it.
				return true;
			}
			
		}
