/*
 * Plays a video in a square view sized to the screen width, with an optional thumbnail, a
 * per-mille progress bar and a countdown label for subclasses. onCreate reads the paths and URLs
 * from the intent, binds the error, prepared and completion listeners, shows a loading dialog and
 * submits VideoDownloadTask to ThreadManager. Handler message 1 refreshes the bar and reschedules
 * itself while the video plays. Tapping the video closes the screen, and playback stops in onStop.
 */
package cn.talnerex.fengwo.Activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.image_loader.UrlImageLoadTask;
import cn.talnerex.fengwo.utils.StringUtils;

public class VideoPreviewAct extends BaseAct implements View.OnClickListener {

    VideoView videoView;
    ProgressBar progressBar;
    TextView durationText;
    private SimpleAsyncImageView thumbView;
    boolean loop;
    protected TextView timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_video_preview);

        Intent intent = getIntent();
        // KEY_LOOP defaults to true, so screens opened through start2, which omits it, loop.
        loop = intent.getBooleanExtra("KEY_LOOP", true);
        String thumbPath = intent.getStringExtra("KEY_THUMB_PATH");
        String thumbUrl = intent.getStringExtra("KEY_THUMB_URL");
        String videoPath = intent.getStringExtra("KEY_VIDEO_PATH");
        String videoUrl = intent.getStringExtra("KEY_VIDEO_URL");

        this.initViews();

        bindPlayerListeners(videoPath);

        loadVideo(videoPath, videoUrl);

        // The thumbnail is fetched only when both its URL and its local path are non-blank.
        if (!StringUtils.isBlank(thumbUrl) && !StringUtils.isBlank(thumbPath)) {
            thumbView.setImageLoadTask(new UrlImageLoadTask(thumbUrl, thumbPath));
        }

    }

    private void initViews() {
        thumbView = (SimpleAsyncImageView) findViewById(ViewIds.saiv_thumb);
        videoView = (VideoView) findViewById(ViewIds.video_view);
        progressBar = (ProgressBar) findViewById(ViewIds.progress_bar);
        durationText = (TextView) findViewById(ViewIds.tv_duration);
        timeText = (TextView) findViewById(ViewIds.traceless_video_time);

        // 视频与缩略图都按屏幕宽度显示为正方形
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        ViewGroup.LayoutParams vlp = videoView.getLayoutParams();
        vlp.height = screenWidth;
        ViewGroup.LayoutParams tlp = thumbView.getLayoutParams();
        tlp.height = screenWidth;

        // A maximum of 1000 makes the bar a per-mille scale, which syncProgress fills.
        progressBar.setMax(1000);

        // Places the video surface above the rest of the window, including the thumbnail.
        videoView.setZOrderOnTop(true);
        videoView.setOnClickListener(this);
    }

    private void bindPlayerListeners(String path) {
        videoView.setOnErrorListener(new VideoErrorCleaner(this, path));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
    }

    /**
     * This method is empty here, and TracelessVideoDetailAct overrides it.
     */
    protected void onPlayProgress(VideoView videoView, int current) {
    }


    protected void onCountdownTick(int i) {

    }

    protected void initRootLayers() {
    }

    protected void initBaseLayout() {
    }


    private void loadVideo(String path, String url) {
        showLoadingDialog(TipDialog.PROGRESS_LARGE, StringResourceIds.zheng_zai_jia_zai);

        ThreadManager.getInstance().submit(new VideoDownloadTask(this, this, path, url));

    }

    private int syncProgress() {
        int progress = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        // A zero or negative duration leaves the bar unchanged. The product is computed as a long
        // because 1000 times a position beyond 2147483 ms would overflow an int. For example,
        // 45000 ms of 90000 ms gives 500.
        if(duration > 0) {
            long pos = 1000L * progress / duration;
            progressBar.setProgress((int) pos);
        }
        return progress;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int progress = syncProgress();
                if(videoView.isPlaying()) {
                    Message msg1 = getHandler().obtainMessage(1);
                    // The delay lands on the next whole second, so at 2300 ms the next update
                    // comes 700 ms later. Once playback stops, no further update is scheduled.
                    getHandler().sendMessageDelayed(msg1, 1000 - (progress % 1000));
                }
                break;
        }
        // Every message is reported as handled, whatever its code.
        return true;
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onStop() {
        // Playback stops before super runs, so the player is stopped as soon as the screen is
        // hidden.
        videoView.stopPlayback();
        super.onStop();
    }

    public static void start2(Context context, String thumbaliPath, String thumbUrl, String previewPath, String url) {
        Intent intent = new Intent(context, VideoPreviewAct.class);
        intent.putExtra("KEY_THUMB_PATH", thumbaliPath);
        intent.putExtra("KEY_THUMB_URL", thumbUrl);
        intent.putExtra("KEY_VIDEO_PATH", previewPath);
        intent.putExtra("KEY_VIDEO_URL", url);
        context.startActivity(intent);
    }
}
