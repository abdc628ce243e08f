/*
 * Plays one AMR file on its own thread. It takes the global play lock, decodes through an
 * AmrDecoder and writes each frame to an AudioTrack. It posts start, progress, completion and
 * error callbacks to the main looper. The finally block clears `playing`, resets `playedMs` and
 * releases the track, the decoder and the lock.
 */
package com.almefen;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

class PlayTask implements Runnable {
    final AmrPlayer player;

    PlayTask(final AmrPlayer player1) {
        player = player1;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
        try {
            AmrPlayer.playLock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // PlayTime Monitor
        final Handler handler = new Handler(Looper.getMainLooper());
        AmrDecoder decoder = new AmrDecoder();
        decoder.setFilePath(player.filePath);
        AudioTrack player_audio = new AudioTrack(player.streamType, 8000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, player.bufferSize, AudioTrack.MODE_STREAM);
        handler.post(new PlayStartTask(this));
        try {
            decoder.open();
            int totalMs = decoder.getDurationMs();
            player.playedMs = 0;
            player_audio.play();
            // 播放操作
            byte[] frame;
            int state = 0;
            while (true) {
                // Checked before each frame, so `stop` takes effect between writes.
                if (!player.playing) {
                    break;
                }
                frame = decoder.nextFrame();
                if (frame == null) {
                    // A null frame means the decoder has no more data, whether from end of file, a
                    // short frame or a decode error.
                    handler.post(new CompletionTask(this, totalMs));
                    break;
                } else {
                    player_audio.write(frame, 0, frame.length);
                    // Each decoded frame counts as 20 ms of audio.
                    player.playedMs += 20;
                    state++;
                }
                // Progress is posted every 15 frames, which is every 300 ms of audio.
                if (state == 15) {
                    final int playedMs = player.playedMs;
                    handler.post(new ProgressTask(this, playedMs, totalMs));
                    state = 0;
                }
            }
        } catch (Exception e) {
            handler.post(new ErrorTask(this));
            e.printStackTrace();
        } finally {
            player.playing = false;
            player_audio.release();
            player.playedMs = 0;
            decoder.release();
            AmrPlayer.playLock.release();
        }
    }
}
