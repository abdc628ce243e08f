/*
 * Starts playback as soon as the MediaPlayer finishes preparing, so callers can prepare
 * asynchronously without starting it themselves.
 */
package cn.talnerex.fengwo.Activity.other;

import android.media.MediaPlayer;

class VoicePlaybackListener implements MediaPlayer.OnPreparedListener {
    final VoiceCallDetailAct owner;

    VoicePlaybackListener(VoiceCallDetailAct binder) {
        this.owner = binder;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
