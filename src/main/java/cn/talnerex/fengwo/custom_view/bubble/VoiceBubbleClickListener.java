/*
 * Click handler for a voice bubble. After setVoiceData binds a row and message, a single click
 * plays the message's voice file through SessionCleaner, using BubbleVoice's playback listener.
 * The click is refused with a toast if the data service reports a call in progress. For a
 * direction-0 message whose state isn't 3, it also sends an sms sync, hides the unread marker and
 * sets BubbleVoice.mIsDoPlayEnd. That flag lets VoicePlaybackCallback.onComplete chain to the next
 * unread voice.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.res.Resources;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.callback.BubbleContainer;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SessionCleaner;
import cn.talnerex.fengwo.utils.StringUtils;

		class VoiceBubbleClickListener extends ExtendOnClickListener implements BubbleContainer
		{
			private String voicePath;
			private VoiceViewHolder holder;
			private PNMessage message;
			final BubbleVoice voice;
			VoiceBubbleClickListener(BubbleVoice voice){
				this.voice = voice;
			}
			/**
			 * setVoiceData must be called before a click: the path is captured here, and message
			 * is used later without a null check. msg must not be null.
			 */
			public void setVoiceData(VoiceViewHolder holder,PNMessage msg){
				voicePath = msg.getVoiceFilePath();
				this.holder = holder;
				this.message = msg;
			}

			@Override
			public void release() {
				holder	= null;
				message = null;
			}

			@Override
			public void onClick(boolean networkAvailable,boolean serviceReady, boolean repeated, View v) {
				// A repeated click does nothing.
				if (repeated)return;
				// A RemoteException or a missing string resource is only logged, and playback then
				// goes ahead as if no call were active.
				try{
					if (ServiceClient.getInstance().getDataService()!=null&&ServiceClient.getInstance().getDataService().isInCall()){
						Toast.makeText(voice.getContext(), StringResourceIds.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
						return;
					}
				}catch(RemoteException e){
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} 
			 // A null or blank path ends the click without playing or syncing anything.
			 if(!StringUtils.isBlank(voicePath))
			 {
				 // The playback listener is bound to this row and message before play starts, so
				 // its start callback finds the right row.
				 voice.playCallBackListener.bind(holder, message);
				 SessionCleaner.getInstance().play(voicePath, voice.playCallBackListener);
				 // mIsDoPlayEnd is a static flag shared by every voice bubble; each click
				 // overwrites it, and the last value wins.
				 if (message.getDirection() == 0 && message.getState()!=3) {
						ServiceClient.getInstance().sendSmsSync(message.getIntId(),message.getSeqId(),message.getSmsId());
				 voice.mBubbleLeft.voiceUnread.setVisibility(View.GONE);
				 BubbleVoice.mIsDoPlayEnd = true;
				 }else{
					 BubbleVoice.mIsDoPlayEnd = false;
				 }
				 
			 }
			}
			
		}
