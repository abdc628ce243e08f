package com.almefen;

/**
 * AMR语音播放器 事件监听
 *
 */
public interface PlayerListener {
    /**
     * 音频文件准备完成
     *
     * @param path 音频文件路径
     */
    void onPrepared(String path);

    /**
     * 播放完成
     *
     * @param path 音频文件路径
     */
    void onCompleted(String path);

    /**
     * 播放异常
     *
     * @param path 音频文件路径
     */
    void onError(String path);
}
