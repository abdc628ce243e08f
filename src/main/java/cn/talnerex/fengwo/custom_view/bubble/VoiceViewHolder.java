/*
 * View references for one voice bubble row, plus voiceKey, which VoicePlaybackCallback compares by
 * identity with the playing message's voice path.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

		class VoiceViewHolder {

			VoiceBubbleClickListener clickListener;
			TextView durationText;
			ProgressBar progressBar;
			ImageView playIcon;
			/**
			 * Chooses the icon set: the 2-suffixed play and stop images when true, the 1-suffixed
			 * ones otherwise.
			 */
			boolean isSelf;
			Object voiceKey;
			final BubbleVoice voice;
			VoiceViewHolder(BubbleVoice voice){
				this.voice = voice;
			}
		}
