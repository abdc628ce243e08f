package com.almefen;

/**
 * 播放进度监听
 * <p>
 * 可得到语音的播放时长和已播放进度，注意：播放时长是根据文件大小计算获得，并非是播放才算出来的
 * </p>
 *
 */
public interface PlayProgressListener {
    /**
     * 播放进度监听
     *
     * @param path     音频文件路径
     * @param position 已播放时长
     * @param total    音频文件播放时长
     */
    void onProgress(String path, int position, int total);
}
