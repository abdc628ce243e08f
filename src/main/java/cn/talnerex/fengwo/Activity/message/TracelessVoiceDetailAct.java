/*
 * Detail screen for a self-expiring voice message that binds an animated voice icon and a
 * remaining-time label. It registers the PNMessage from KEY_ASSIST with TracelessTimerManager and,
 * one second later, posts TracelessVoicePlayTask on the main handler. Timer progress updates the
 * label, and the timer's end closes the screen with a fade. Handler message 2052 stops
 * SessionCleaner and closes the screen as well.
 */
package cn.talnerex.fengwo.Activity.message;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.custom_view.bubble.TracelessTimerManager;
import cn.talnerex.fengwo.custom_view.bubble.TracelessTimerManager.TracelessTimerListener;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.SessionCleaner;

/**
 * 闪芯语音详细窗口
 */
public class TracelessVoiceDetailAct extends BaseAct implements TracelessTimerListener {

    ImageView voiceIcon;
    private TextView voiceDuration;
    AnimationDrawable voiceAnimation;
    PNMessage assistMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_traceless_voice_detail);
        // initRootLayers must run before initBaseLayout, because initBaseLayout writes to
        // voiceDuration, which is looked up here.
        initRootLayers();

        initBaseLayout();
        registerHandlerCodes();
    }


    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2052:
                SessionCleaner.getInstance().stop();
                finish();
                break;
            default:
                break;
        }

        // Returns false for every code, including 2052.
        return false;
    }



    private void initRootLayers() {
        voiceIcon = (ImageView) findViewById(ViewIds.iv_traceless_voice);
        voiceDuration = (TextView) findViewById(ViewIds.voice_traceless_time);

        voiceIcon.setBackgroundResource(DrawableIds.traceless_voice);
        // The cast holds only when traceless_voice is an animation-list drawable. voiceAnimation
        // controls the background instance set on the line above.
        voiceAnimation = (AnimationDrawable) voiceIcon.getBackground();
    }

    private void initBaseLayout() {
        assistMessage = (PNMessage) getIntent().getExtras().getSerializable("KEY_ASSIST");
        voiceDuration.setVisibility(View.VISIBLE);
        TracelessTimerManager.getInstance().add(this, assistMessage, false);

        HandlerManager.getMainHandler().postDelayed(new TracelessVoicePlayTask(this), 1000);
    }

    private void registerHandlerCodes() {
        registerMessageIds(new int[]{ 2052 });
    }

    @Override
    public void onEnd(PNMessage message) {
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onProgress(PNMessage message, int remain) {
        // The remaining count is shown as a plain integer.
        voiceDuration.setText(String.valueOf(remain));
    }

    @Override
    public void start(PNMessage message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only for direction 1 does closing also cancel the send voice timer and stop
        // SessionCleaner. assistMessage must be non-null at this point.
        if(assistMessage.getDirection() == 1) {
            TracelessTimerManager.getInstance().CancelSendVoiceTimer();
            SessionCleaner.getInstance().stop();
        }
    }

    @Override
    protected boolean isTouchCloseEnabled() {
        return false;
    }

    @Override
    protected int getBackgroundResource() {
        return DrawableIds.translucent_background;
    }
}
