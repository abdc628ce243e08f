/*
 * Video preview for a self-expiring message that reuses VideoPreviewAct's player, loading and
 * views. It registers the PNMessage from KEY_ASSIST with TracelessTimerManager and shows the
 * remaining count in timeText. The screen closes when the timer reports its end or when handler
 * message 2052 arrives, and touches do not close it. startTraceless supplies every extra that
 * onCreate reads.
 */
package cn.talnerex.fengwo.Activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.VideoView;

import cn.talnerex.fengwo.custom_view.bubble.TracelessTimerManager;
import cn.talnerex.fengwo.custom_view.bubble.TracelessTimerManager.TracelessTimerListener;
import cn.talnerex.fengwo.model.PNMessage;

/**
 * 显示闪聊视频窗口
 */
public class TracelessVideoDetailAct extends VideoPreviewAct implements TracelessTimerListener {

    private volatile int progress;
    private PNMessage assistMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // By this point super.onCreate has already inflated the layout and started loading.
        // getExtras is non-null when the screen is launched through startTraceless, which always
        // adds a bundle.
        assistMessage = (PNMessage) getIntent().getExtras().getSerializable("KEY_ASSIST");
        TracelessTimerManager.getInstance().add(this, assistMessage, false);

    }

    @Override
    protected void onPlayProgress(VideoView videoView, int current) {
        int difSeconds = current - progress * 1000;
    }

    @Override
    protected void onCountdownTick(int remain) {
        // The first tick reveals the counter with its value, and afterwards only onProgress
        // updates the text. The timer is restarted whenever the manager reports it is not playing
        // this message.
        if(timeText.getVisibility() != View.VISIBLE) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(String.valueOf(remain));
        }
        if(!TracelessTimerManager.getInstance().isPlay(assistMessage)) {
            TracelessTimerManager.getInstance().start();
        }
        super.onCountdownTick(remain);
    }

    @Override
    protected void initRootLayers() {
        finish();
        super.initRootLayers();
    }

    private void initViews() {
        registerMessageIds(new int[]{ 2052 });
    }

    private void syncProgress() {
    }

    @Override
    public void start(PNMessage message) {

    }

    @Override
    public void onEnd(PNMessage message) {
        // No enter animation is used, and the exit is a fade-out.
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);

    }


    @Override
    public void onProgress(PNMessage message, int remain) {
        progress = remain;
        timeText.setText(String.valueOf(remain));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        syncProgress();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2052:
                finish();
                break;
            default:
                break;
        }
        // The base handler still receives every message, so its code 1 progress ticks keep working
        // after this switch.
        return super.handleMessage(msg);
    }

    @Override
    protected boolean isTouchCloseEnabled() {
        return false;
    }

    public static void startTraceless(Context context, String thumbaliPath, String thumbUrl, String previewPath, String url, boolean loop, PNMessage message) {
        Intent intent = new Intent(context, TracelessVideoDetailAct.class);
        intent.putExtra("KEY_THUMB_PATH", thumbaliPath);
        intent.putExtra("KEY_THUMB_URL", thumbUrl);
        intent.putExtra("KEY_VIDEO_PATH", previewPath);
        intent.putExtra("KEY_VIDEO_URL", url);
        intent.putExtra("KEY_LOOP", loop);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ASSIST", message);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
