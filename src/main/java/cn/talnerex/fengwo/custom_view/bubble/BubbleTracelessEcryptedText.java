/*
 * Encrypted burn-after-reading text bubble, using short message type 1001 and media type 0. On the
 * received side it shows one of three forms: recalled (state 7), destroyed (read state 1), or
 * unread. An unread message shows a number in nameText: the timer's progress if
 * TracelessTimerManager is running one for it, otherwise the message time value. A long press on
 * an unread message registers it with the timer and opens the password screen. The timer callbacks
 * update nameText only for the message this view currently holds.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.Context;
import android.view.View;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.message.EcryptedLetterPassword;
import cn.talnerex.fengwo.model.PNMessage;

/**
 * 阅后即焚加密文本气泡
 * 
 *
 */
public class BubbleTracelessEcryptedText extends BubbleTracelessBase implements TracelessTimerManager.TracelessTimerListener {
	public BubbleTracelessEcryptedText(Context context) {
		this(context, null);
	}

	public BubbleTracelessEcryptedText(Context context, BubbleStyle style) {
		super(context, style);
	}

	@Override
	public int getShortMessageType() {
		return 1001;
	}

	@Override
	public int getMediaType() {
		return 0;
	}

	@Override
	protected void onLeftViewRefresh(View container, PNMessage message) {
		// 接收方
		if (message.getState() == 7) {
			setLeftTracelessIconAndText(DrawableIds.receive_traceless_secret_read, StringResourceIds.yi_hui_shou);
			mLeftTracelessRl.nameText.setVisibility(View.GONE);
		} else {
			if (message.getReadState() == 1) {
				mLeftTracelessRl.nameText.setVisibility(View.GONE);
				setLeftTracelessIconAndText(DrawableIds.receive_traceless_secret_read, StringResourceIds.traceless_have_destory);
			} else {
				mLeftTracelessRl.nameText.setVisibility(View.VISIBLE);

				// Re-registering a message that already has a running timer lets this (possibly
				// reused) view receive its progress callbacks; otherwise the raw getTime value is
				// shown.
				if(TracelessTimerManager.getInstance().isPlay(message)) {
					// 添加到计时器，回调
					TracelessTimerManager.getInstance().add(this, message, true);
				} else {
					mLeftTracelessRl.nameText.setText(String.valueOf(message.getTime()));
				}
				setLeftTracelessIconAndText(DrawableIds.receive_tracelessl_secret, StringResourceIds.secret_msg_click_to_look_tip);
			}
		}
		super.onLeftViewRefresh(container, message);
	}

	@Override
	protected void onRightViewRefresh(View container, PNMessage message) {
		// 发送方
		if (message.getState() == 3) {
			setRightTracelessIconAndText(DrawableIds.send_traceless_secret_read, StringResourceIds.traceless_have_destory);
		} else {
			setRightTracelessIconAndText(DrawableIds.send_traceless_secret, StringResourceIds.traceless_send_tip);
		}
		super.onRightViewRefresh(container, message);
	}

	@Override
	protected boolean onItemLongClick(View v, PNMessage message) {
		// Same test as the unread branch above: not state 3, not read, not recalled. The base
		// long-click runs in every case and its result is returned.
		if ((message.getState() != 3) && (message.getReadState() != 1) && (message.getState() != 7)) {
			// 添加到计时器，回调
			TracelessTimerManager.getInstance().add(this, message, true);
			// Passes getShortMessageType(), which is 1001 in this class.
			EcryptedLetterPassword.launch(v.getContext(), getShortMessageType(), message.getSmsId(), message.getContent(), message.getAssist(), message.getTime(), message);
		}
		return super.onItemLongClick(v, message);
	}

	@Override
	public void start(PNMessage message) {
		// Identity comparison, so a view rebound to another message ignores callbacks still
		// arriving for the old one.
		if(message == getPnMessage()) {
			mLeftTracelessRl.nameText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onEnd(PNMessage message) {

	}
	@Override
	public void onProgress(PNMessage message, int progress) {
		// Progress is shown as a plain number, e.g. progress 5 shows "5".
		if(message == getPnMessage()) {
			mLeftTracelessRl.nameText.setText(String.valueOf(progress));
		}
	}
	@Override
	protected void setRightTracelessIconAndText(int icon, int stringId) {
		super.setRightTracelessIconAndText(icon, stringId);
	}

	@Override
	protected void setLeftTracelessIconAndText(int icon, int stringId) {
		super.setLeftTracelessIconAndText(icon, stringId);
	}

}
