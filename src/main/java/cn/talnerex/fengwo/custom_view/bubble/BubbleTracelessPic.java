/*
 * Burn-after-reading picture bubble, with short type 102 from the base and media type 2. The
 * refresh hooks choose an icon and text from recall state 7, read state 1 or sent state 3. An
 * unread message reattaches to a running timer or shows its time value. A long press on an unread
 * message registers it with TracelessTimerManager and opens the picture detail screen with the
 * whole message. Resend applies only to state -1 and runs on a background task.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.message.TracelessPicDetailAct;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.ThreadManager;

/**
 * 阅后即焚图片气泡
 * 
 *
 */
public class BubbleTracelessPic extends BubbleTracelessBase implements TracelessTimerManager.TracelessTimerListener {
	public BubbleTracelessPic(Context context) {
		this(context, null);
	}

	public BubbleTracelessPic(Context context, BubbleStyle style) {
		super(context, style);
	}

	@Override
	public int getShortMessageType() {
		return super.getShortMessageType();
	}

	@Override
	public int getMediaType() {
		return 2;
	}

	@Override
	protected void onLeftViewRefresh(View container, PNMessage message) {
		// 图片接收方
		if (message.getState() == 7) {
			setLeftTracelessIconAndText(DrawableIds.rec_traceless_picsms, StringResourceIds.yi_hui_shou);
			mLeftTracelessRl.nameText.setVisibility(View.GONE);
		} else {
			if (message.getReadState() == 1) {
				mLeftTracelessRl.nameText.setVisibility(View.GONE);
				setLeftTracelessIconAndText(DrawableIds.rec_traceless_picsms, StringResourceIds.traceless_have_destory);
			} else {
				mLeftTracelessRl.nameText.setVisibility(View.VISIBLE);

				// If a timer already runs for this message, re-registering routes its progress to
				// this view; otherwise nameText shows the raw time value.
				if(TracelessTimerManager.getInstance().isPlay(message)) {
					// 添加到计时器，回调
					TracelessTimerManager.getInstance().add(this, message, true);
				} else {
					mLeftTracelessRl.nameText.setText(String.valueOf(message.getTime()));
				}
				setLeftTracelessIconAndText(DrawableIds.rec_unread_traceless_picsms, StringResourceIds.traceless_presss_to_look);
			}
		}

		super.onLeftViewRefresh(container, message);
	}

	@Override
	protected void onRightViewRefresh(View container, PNMessage message) {
		// 图片发送方
		if (message.getState() == 3) {
			setRightTracelessIconAndText(DrawableIds.send_traceless_picsms_read, StringResourceIds.traceless_have_destory);
		} else {
			setRightTracelessIconAndText(DrawableIds.send_traceless_picsms, StringResourceIds.traceless_send_tip);
		}

		super.onRightViewRefresh(container, message);
	}

	@Override
	protected boolean onItemLongClick(View v, PNMessage message) {
		// Only unread, not-recalled messages not in state 3 start the timer and open the detail
		// screen; super's long-click result is returned either way.
		if ((message.getState() != 3) && (message.getReadState() != 1) && (message.getState() != 7)) {
			
			// 添加到计时器，回调
			TracelessTimerManager.getInstance().add(this, message, true);
			
			Intent intent = new Intent();
			intent.setClass(getContext(), TracelessPicDetailAct.class);
			Bundle args = new Bundle();
			// The whole message is passed as a Serializable extra under "KEY_ASSIST".
			args.putSerializable("KEY_ASSIST", message);
			intent.putExtras(args);
			getContext().startActivity(intent);
		}

		return super.onItemLongClick(v, message);
	}

	@Override
	public void start(PNMessage message) {
		// Identity check keeps a reused view from reacting to another message's timer.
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

	@Override
	protected void resend(PNMessage message) {
		// Only state -1 is resent; any other state returns without doing anything.
		if(message.getState() == -1) {
			try {
				// Returns early only when a data service exists and reports not connected; a null
				// service or a RemoteException from the check still goes on to submit the task.
				if(ServiceClient.getInstance().getDataService()!= null && !ServiceClient.getInstance().getDataService().isConnected()) {
					return;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// The resend work runs through ThreadManager rather than on the calling thread.
			ThreadManager.getInstance().submit(new PicResendTask(BubbleTracelessPic.this, message));
		}

	}

}
