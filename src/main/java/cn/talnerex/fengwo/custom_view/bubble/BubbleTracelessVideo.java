/*
 * Burn-after-reading video bubble, with short type 102 from the base and media type 6. Refresh
 * follows the same recall, read and sent-state cases as the other traceless bubbles. A long press
 * stops early while the data service reports a call in progress, and when the large video file is
 * missing. Otherwise an unread message registers with TracelessTimerManager and opens the video
 * detail screen. The base long-click result is then returned.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.Context;
import android.content.res.Resources;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.message.TracelessVideoDetailAct;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ServiceClient;

import java.io.File;

/**
 * 阅后即焚视频气泡
 * 
 *
 */
public class BubbleTracelessVideo extends BubbleTracelessBase implements TracelessTimerManager.TracelessTimerListener {



	public BubbleTracelessVideo(Context context) {
		this(context, null);
	}

	public BubbleTracelessVideo(Context context, BubbleStyle style) {
		super(context, style);
	}

	@Override
	public int getShortMessageType() {
		return super.getShortMessageType();
	}

	@Override
	public int getMediaType() {
		return 6;
	}

	@Override
	protected void onLeftViewRefresh(View container, PNMessage message) {
		// 视频消息接收方
		if (message.getState() == 7) {
			setLeftTracelessIconAndText(DrawableIds.rec_traceless_videosms, StringResourceIds.yi_hui_shou);
			mLeftTracelessRl.nameText.setVisibility(View.GONE);
		} else {
			if (message.getReadState() == 1) {
				mLeftTracelessRl.nameText.setVisibility(View.GONE);
				setLeftTracelessIconAndText(DrawableIds.rec_traceless_videosms, StringResourceIds.traceless_have_destory);
			} else {
				mLeftTracelessRl.nameText.setVisibility(View.VISIBLE);
				// If a timer is already running for this message, re-registering routes its
				// progress here; otherwise nameText shows the raw time value.
				if(TracelessTimerManager.getInstance().isPlay(message)) {
					// 添加到计时器，回调
					TracelessTimerManager.getInstance().add(this, message, true);
				} else {
					mLeftTracelessRl.nameText.setText(String.valueOf(message.getTime()));
				}
				setLeftTracelessIconAndText(DrawableIds.rec_unread_traceless_videosms, StringResourceIds.traceless_presss_to_look);
			}
		}

		super.onLeftViewRefresh(container, message);
	}

	@Override
	protected void onRightViewRefresh(View container, PNMessage message) {
		// 视频消息发送方
		if (message.getState() == 3) {
			setRightTracelessIconAndText(DrawableIds.send_traceless_videosms_read, StringResourceIds.traceless_have_destory);
		} else {
			setRightTracelessIconAndText(DrawableIds.send_traceless_videosms, StringResourceIds.traceless_send_tip);
		}

		super.onRightViewRefresh(container, message);
	}

	@Override
	protected boolean onItemLongClick(View v, PNMessage message) {
		// Stays false on the in-call and missing-file paths, so those skip the base long-click.
		boolean showMenue = false;

		try {
			// During a call a toast is shown and false returned, without the timer, the detail
			// screen or the base long-click.
			if(ServiceClient.getInstance().getDataService() != null && ServiceClient.getInstance().getDataService().isInCall()){
				Toast.makeText(getContext(), StringResourceIds.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
				return showMenue;
			}
		} catch (RemoteException e1) {
			// If the call check throws, the code continues as if no call were in progress.
			e1.printStackTrace();
		}catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		// A missing large file returns false without calling super.
		if (!new File(message.getLargeFilePath()).exists()) {
			showMenue = false;
		} else {
			// Same unread test as the other bubbles; the video opens from its small and large file
			// paths and URLs.
			if ((message.getState() != 3) && (message.getReadState() != 1) && (message.getState() != 7)) {
				// 添加到计时器，回调
				TracelessTimerManager.getInstance().add(this, message, true);
				//显示打开阅后即焚视频
				TracelessVideoDetailAct.startTraceless(getContext(), message.getSmallFilePath(), message.getSmallFileUrl(), message.getLargeFilePath(), message.getLargeFileUrl(), false, message);
			}
			// Super's result is returned whenever the file exists, whether or not the detail
			// screen opened.
			showMenue = super.onItemLongClick(v, message);
		}

		return showMenue;
	}

	@Override
	public void start(PNMessage message) {
		if(message == getPnMessage()) {
			// Identity check so a recycled view ignores timer callbacks for another message.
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

}
