/*
 * Burn-after-reading plain text bubble, with short type 102 from the base and media type 0.
 * Refresh sets the icon and text for recall state 7, read state 1 or sent state 3. An unread
 * message shows a running timer's progress or its time value. A long press on an unread message
 * starts the timer through TracelessTimerManager and opens the text detail screen with the whole
 * message. Timer callbacks touch nameText only for the message currently bound.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.message.TracelessTextDetaiAct;
import cn.talnerex.fengwo.model.PNMessage;

/**
 * 阅后即焚普通文本气泡
 *
 */
public class BubbleTracelessText extends BubbleTracelessBase implements TracelessTimerManager.TracelessTimerListener {
	
	public BubbleTracelessText(Context context) {
		this(context, null);
	}

	public BubbleTracelessText(Context context, BubbleStyle style) {
		super(context, style);
	}
	
	@Override
	public int getShortMessageType() {
		// Same short type as the picture and video bubbles; media type 0 tells it apart from the
		// picture bubble's 2.
		return super.getShortMessageType();
	}

	@Override
	public int getMediaType() {
		return 0;
	}

	@Override
	protected void onLeftViewRefresh(View container, PNMessage message) {
		// 普通文本接收方
		if (message.getState() == 7) {
			setLeftTracelessIconAndText(DrawableIds.rec_traceless_txtsms, StringResourceIds.yi_hui_shou);
			mLeftTracelessRl.nameText.setVisibility(View.GONE);
		} else {
			if (message.getReadState() == 1) {
				setLeftTracelessIconAndText(DrawableIds.rec_traceless_txtsms, StringResourceIds.traceless_have_destory);
				mLeftTracelessRl.nameText.setVisibility(View.GONE);
			} else {
				mLeftTracelessRl.nameText.setVisibility(View.VISIBLE);

				// Re-registering a message whose timer is already running sends its progress to
				// this view; otherwise the raw time value is shown.
				if(TracelessTimerManager.getInstance().isPlay(message)) {
					// 添加到计时器，回调
					TracelessTimerManager.getInstance().add(this, message, true);
				} else {
					mLeftTracelessRl.nameText.setText(String.valueOf(message.getTime()));
				}
				setLeftTracelessIconAndText(DrawableIds.rec_unread_traceless_txtsms, StringResourceIds.traceless_presss_to_look);
			}
		}
		
		super.onLeftViewRefresh(container, message);
	}

	@Override
	protected void onRightViewRefresh(View container, PNMessage message) {
		// 普通文本发送方
		if (message.getState() == 3) {
			setRightTracelessIconAndText(DrawableIds.send_traceless_txtsms_read, StringResourceIds.traceless_have_destory);
		} else {
			setRightTracelessIconAndText(DrawableIds.send_traceless_txtsms, StringResourceIds.traceless_send_tip);
		}
		super.onRightViewRefresh(container, message);
	}
	
	@Override
	protected boolean onItemLongClick(View v, PNMessage message) {
		// Gated on not state 3, not read and not recalled; super's long-click result is returned
		// whether or not the detail screen opened.
		if ((message.getState() != 3) && (message.getReadState() != 1) && (message.getState() != 7)) {
			// 添加到计时器，回调
			TracelessTimerManager.getInstance().add(this, message, true);
			//显示打开阅后即焚短信详情
			Intent intent = new Intent();
			intent.setClass(getContext(), TracelessTextDetaiAct.class);
			Bundle args = new Bundle();
			// The message travels as a Serializable extra under "KEY_ASSIST".
			args.putSerializable("KEY_ASSIST", message);
			intent.putExtras(args);
			getContext().startActivity(intent);
		}
		return super.onItemLongClick(v, message);
	}

	@Override
	public void start(PNMessage message) {
		// Identity check so a recycled view ignores callbacks for a message it no longer shows.
		if(message == getPnMessage()) {
			mLeftTracelessRl.nameText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onEnd(PNMessage message) {

	}
	@Override
	public void onProgress(PNMessage message, int progress) {
		if(message == getPnMessage()) {
			// Progress is written as a plain number, e.g. 12 shows "12".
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
