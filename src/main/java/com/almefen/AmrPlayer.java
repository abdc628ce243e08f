/*
 * Holds playback settings and state for one AMR file and hands the work to a PlayTask thread.
 * `play` sets `playing` and starts the task. `stop` only clears that flag, which the task checks
 * between frames, so playback ends after the current frame. The static semaphore lets one PlayTask
 * play at a time across all players. Changing the file or the stream type stops current playback
 * first.
 */
package com.almefen;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.Semaphore;

/**
 * 底层引擎AMR语音播放器
 * 只处理AMR语音的播放
 *
 * 注意：
 * 1.setFilePath方法当正在播放语音时使用，停止原有的，使用最新得
 * 2.播放中调用setStreamType同样会停止当前播放
 *
 */

public class AmrPlayer {
    /**
     * 同一时刻只能播放一个音频
     */
    static Semaphore playLock = new Semaphore(1);

    /**
     * 播放用的音频流类型
     * 可以是AudioManager.STREAM_MUSIC 也可以是 STREAM_VOICE_CALL
     */
    int streamType = AudioManager.STREAM_MUSIC;

    /**
     * 需要播放的音频文件，音频内容为AMR格式
     */
    String filePath = null;

    PlayerListener listener;
    PlayProgressListener progressListener;

    boolean playing = false;
    /**
     * 底层播放的音频部件AudioTrack源的缓存大小
     */
    int bufferSize = AudioTrack.getMinBufferSize(8000,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT);
    /**
     * 底层标识已经播放时长
     */
    int playedMs = 0;

    /**
     * One task object is reused by every `play` call, and each call runs it on a new thread.
     */
    private Runnable playTask = new PlayTask(this);

    /**
     * 设置AMR语音文件
     *
     * @param filePath 音频文件路径
     */
    public void setFilePath(String filePath) {
        if (playing) {
            stop();
        }
        this.filePath = filePath;
    }

    /**
     * 设置播放音频部件的流类型
     *
     * @param streamType {@link AudioManager}.STREAM_VOICE_CALL or
     *                   {@link AudioManager}.STREAM_MUSIC
     */
    public void setStreamType(int streamType) {
        if (playing) {
            stop();
        }
        this.streamType = streamType;
    }

    /**
     * 设置播放监听，通过回调得知播放的状态
     *
     * @param listener 播放监听
     */
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }


    /**
     * AMR语音播放
     * 使用AudioTrack播放AMR语音
     */
    public void play() {
        // Repeated `play` calls while playing start no second thread.
        if (!playing) {
            playing = true;
            new Thread(playTask).start();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        playing = false;
    }

    /**
     * 已播放时长
     *
     * @return 已播放时长（毫秒），未播放时为0
     */
    public int getPlayedMs() {
        // Reports 0 once stopped, even though PlayTask also resets `playedMs` in its cleanup.
        if (playing) {
            return playedMs;
        } else {
            return 0;
        }
    }

    /**
     * 音频是否正在播放中
     *
     * @return 是否正在播放
     */
    public boolean isPlaying() {
        return playing;
    }
}
