/*
 * On a playback error, deletes the local video file if present, so the next VideoDownloadTask run
 * downloads it again. It returns false, leaving the error unhandled so the completion listener is
 * invoked.
 */
package cn.talnerex.fengwo.Activity.message;

import android.media.MediaPlayer;

import java.io.File;

class VideoErrorCleaner implements MediaPlayer.OnErrorListener {
    final VideoPreviewAct activity;
    final String filePath;
    VideoErrorCleaner(VideoPreviewAct activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        File file = new File(filePath);
        if(file.exists()){
            file.delete();
        }
        return false;
    }
}
