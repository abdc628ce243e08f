/*
 * Shows a traceless voice message as a bubble whose icon and text depend on the message's state
 * and read state, and plays the message on long press. A long press on a playable received message
 * registers this bubble with TracelessTimerManager, opens TracelessVoiceDetailAct with the
 * message, and starts playback through SessionCleaner. The timer manager then calls start and
 * onProgress, which update the left name text only while this bubble still shows that same
 * message. Resend hands a message in state -1 to a background VoiceResendTask.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.message.TracelessVoiceDetailAct;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SessionCleaner;
import cn.talnerex.fengwo.service.ThreadManager;

/**
 * 无痕语音
 *
 */
public class BubbleTracelessVoice extends BubbleTracelessBase implements TracelessTimerManager.TracelessTimerListener {

	public BubbleTracelessVoice(Context context) {
		this(context, null);
	}

	public BubbleTracelessVoice(Context context, BubbleStyle style) {
		super(context, style);
	}

	@Override
	public int getShortMessageType() {
		return super.getShortMessageType();
	}

	@Override
	public int getMediaType() {
		return 1;
	}

	@Override
	protected void onLeftViewRefresh(View v, final PNMessage pnMessage) {
		// 已收回
		if(pnMessage.getState() == 7){
			setLeftTracelessIconAndText(DrawableIds.rec_traceless_voicesms, StringResourceIds.yi_hui_shou);
			mLeftTracelessRl.nameText.setVisibility(View.GONE);
		}else if(pnMessage.getReadState() == 1){
			mLeftTracelessRl.nameText.setVisibility(View.GONE);
			setLeftTracelessIconAndText(DrawableIds.rec_traceless_voicesms, StringResourceIds.traceless_have_destory);
		}else{// 接收并且未读
			mLeftTracelessRl.nameText.setVisibility(View.VISIBLE);
			// If the timer manager is already running this message, the bubble registers itself
			// again so a countdown in progress keeps updating it after a refresh. Otherwise the
			// bubble shows the static value from getTime.
			if(TracelessTimerManager.getInstance().isPlay(pnMessage)){
				TracelessTimerManager.getInstance().add(this, pnMessage, true);
			}else{
				this.mLeftTracelessRl.nameText.setText(String.valueOf(pnMessage.getTime()));
			}
			setLeftTracelessIconAndText(DrawableIds.rec_unread_traceless_voicesms, StringResourceIds.traceless_presss_to_look);
		}

		// The base refresh runs last, after the icon, text and countdown visibility are set.
		super.onLeftViewRefresh(v, pnMessage);
	}

	@Override
	protected void onRightViewRefresh(View v, PNMessage pnMessage) {
		// State 3 counts as destroyed, matching the long-press check below. Any other state shows
		// the send tip.
		if(pnMessage.getState() == 3)
			setRightTracelessIconAndText(DrawableIds.send_traceless_voicesms_read, StringResourceIds.traceless_have_destory);
		else
			setRightTracelessIconAndText(DrawableIds.send_traceless_voicesms, StringResourceIds.traceless_send_tip);
		super.onRightViewRefresh(v, pnMessage);
	}

	@Override
    protected boolean onItemLongClick(View v, PNMessage pnMessage) {
		// 正在语聊
		try {
			// Playback is refused during a voice call, and returning false skips the base
			// long-click handling. If the data service is null, or the call throws and the
			// exception is caught, execution falls through and the message may still be played.
			if(ServiceClient.getInstance().getDataService() != null && ServiceClient.getInstance().getDataService().isInCall()){
				Toast.makeText(getContext(), StringResourceIds.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show(); 
				return false;
			}
		} catch (RemoteException e1) {
			e1.printStackTrace();
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		}
		
	    // 未销毁、未读且未收回时打开详情并播放
        if (pnMessage.getState() != 3 && pnMessage.getReadState() != 1 && pnMessage.getState() != 7) {
            // The bubble is registered with the timer before the detail screen opens and playback
            // starts, so progress callbacks have a listener from the start.
            TracelessTimerManager.getInstance().add(this, pnMessage, true);
            Intent intent = new Intent();
			intent.setClass(getContext(), TracelessVoiceDetailAct.class);
			Bundle bundle = new Bundle();
			// The detail activity receives the whole message as a Serializable under "KEY_ASSIST".
			bundle.putSerializable("KEY_ASSIST", pnMessage);
			intent.putExtras(bundle);
			getContext().startActivity(intent);
			
			SessionCleaner.getInstance().play(pnMessage.getVoiceFilePath(), new VoicePlayerListener(this));
        }
        return super.onItemLongClick(v, pnMessage);
	}

	@Override
	public void start(PNMessage message) {
		// Identity comparison: a bubble is reused across messages, so callbacks for a message it
		// no longer shows are ignored.
		if(message == getPnMessage()){
			mLeftTracelessRl.nameText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onProgress(PNMessage message, int progress) {
		if(message == getPnMessage()){
			// The progress value from the timer is shown as-is in the name text.
			mLeftTracelessRl.nameText.setText(String.valueOf(progress));
		}
	}

	@Override
	public void onEnd(PNMessage message) {
	}

	@Override
	protected void setRightTracelessIconAndText(int resId, int textId) {
		super.setRightTracelessIconAndText(resId, textId);
	}

	@Override
	protected void setLeftTracelessIconAndText(int resId, int textId) {
		super.setLeftTracelessIconAndText(resId, textId);
	}
	
	@Override
	protected void resend(PNMessage pnMessage) {
		// Only state -1 is resent. A missing data service does not stop the resend, a disconnected
		// one stops it silently, and a RemoteException is printed and the resend continues.
		if(pnMessage.getState() != -1){
			return;
		}
		
		try {
			if(ServiceClient.getInstance().getDataService() != null && !ServiceClient.getInstance().getDataService().isConnected()){
            	return;
            }
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		ThreadManager.getInstance().submit(new VoiceResendTask(this, pnMessage));
	}
}
