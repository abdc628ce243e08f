/*
 * Playback listener shared by a BubbleVoice that mirrors player events onto the bound voice row
 * and chains to the next unread message on completion. bind stores a weak reference to the row and
 * a clone of the message. onStart, onProgress, onPause and onStop update the row only if it still
 * exists and its voiceKey is the same object as the message's voice path, so a recycled row
 * showing another voice is left alone. onComplete hands off to VoiceEndTask on a worker thread.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;
import android.widget.ProgressBar;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.PlaybackListener;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.utils.ViewUtils;
import cn.talnerex.fengwo.Activity.DrawableIds;

import java.lang.ref.WeakReference;

		class VoicePlaybackCallback implements PlaybackListener {

			/**
			 * Weak, so a row that is no longer shown can be collected while playback goes on.
			 */
			private WeakReference<VoiceViewHolder> holderRef;
			PNMessage message;
			final BubbleVoice voice;
			VoicePlaybackCallback(BubbleVoice voice){
				this.voice = voice;
			}
			public void bind(VoiceViewHolder holder,PNMessage msg){
				 holderRef = new WeakReference<VoiceViewHolder>(holder);
				 // Calls clone on msg, so bind needs a non-null message even when the holder is
				 // null.
				 this.message = msg.clone();
			}
			
			@Override
			public void onPause() {
				if (holderRef!=null&&message!=null) {
					VoiceViewHolder h = holderRef.get();
					if (h!=null&&message!=null) {
						// Identity comparison (==), not equals: it matches only when voiceKey
						// holds the very object the path getter returns.
						if (h.voiceKey == message.getVoiceFilePath()) {
							// Restores the full duration, e.g. time 7 shows 7".
							h.durationText.setText(message.getTime()+"\"");
							ViewUtils.setVisibilityIfChanged(h.progressBar, View.INVISIBLE);
							h.playIcon.setImageResource(h.isSelf?DrawableIds.ic_media_play2:DrawableIds.ic_media_play1);
						}	
					}
				}
			}
			
			@Override
			public void onStart() {
				if (holderRef!=null&&message!=null) {
					VoiceViewHolder h = holderRef.get();
					if (h!=null&&message!=null) {
						if (h.voiceKey == message.getVoiceFilePath()) {
							h.durationText.setText("0\"");
							h.progressBar.setProgress(0);
							try{
							// Max is the duration in ms, so time 7 gives 7000; a
							// NumberFormatException falls back to 1000.
							h.progressBar.setMax(message.getTime()*1000);
							}catch(NumberFormatException ne){
								h.progressBar.setMax(1000);
							}
							ViewUtils.setVisibilityIfChanged(h.progressBar, View.VISIBLE);
							h.playIcon.setImageResource(h.isSelf?DrawableIds.ic_media_stop2:DrawableIds.ic_media_stop1);
						}	
					}
				}
			}

			@Override
			public void onProgress(int progress) {
				if (holderRef!=null&&message!=null) {
					VoiceViewHolder h = holderRef.get();
					if (h!=null&&message!=null) {
						if (h.voiceKey == message.getVoiceFilePath()) {
							// progress is in ms, so 3500 shows 3".
							h.durationText.setText(String.valueOf(progress/1000)+"\"");
							ProgressBar bar = h.progressBar;
							// If the bar is hidden, its max is set and the bar is shown here, so
							// progress still displays when onStart didn't update this row.
							if (bar.getVisibility()!=View.VISIBLE) {
								try{
								bar.setMax(message.getTime()*1000);
								}catch(NumberFormatException ne){
									bar.setMax(1000);
								}
								bar.setProgress(progress);
								bar.setVisibility(View.VISIBLE);
							}
							bar.setProgress(progress);
						}	
					}
				}
			}

			@Override
			public void onStop() {
				if (holderRef!=null&&message!=null) {
					VoiceViewHolder h = holderRef.get();
					if (h!=null&&message!=null) {
						if (h.voiceKey == message.getVoiceFilePath()) {
							h.durationText.setText(message.getTime()+"\"");
							ViewUtils.setVisibilityIfChanged(h.progressBar, View.INVISIBLE);
							h.playIcon.setImageResource(h.isSelf?DrawableIds.ic_media_play2:DrawableIds.ic_media_play1);
						}	
					}
				}
			}

			@Override
			public void onComplete() {
				 	 // Only a direction-0 message with mIsDoPlayEnd set goes on to the next unread
				 	 // voice; the database work runs on a ThreadManager thread.
				 	 if (message != null && message.getDirection() == 0 && BubbleVoice.mIsDoPlayEnd) {
					 BubbleVoice.mIsDoPlayEnd = true;	        
					 ThreadManager.getInstance().submit(new VoiceEndTask(this));
				 }
			}
			
		}
