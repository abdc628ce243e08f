/*
 * Shows the text of a traceless message with emoji rendering over a fixed recycle background.
 * Messages with direction 1 show no countdown. Other messages register with the shared
 * TracelessTimerManager, show each tick in timeText and close with a fade when the countdown ends.
 * Code 2052 closes the screen too. Touch-to-close is disabled, so the timer or that code are the
 * only ways this class itself ends the screen.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.custom_view.bubble.TracelessTimerManager;
import cn.talnerex.fengwo.custom_view.bubble.TracelessTimerManager.TracelessTimerListener;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.utils.StringUtils;

public class TracelessTextDetaiAct extends BaseAct implements TracelessTimerListener {

    private RelativeLayout rootLayout;
    private ImageView backgroundImage2;
    private TextView contentText;
    private TextView timeText;
    private ImageView recycleIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(LayoutResIds.activity_traceless_detail_message);

        // Views must be found before initBaseLayout sets their content.
        initRootLayers();
        initBaseLayout();
        registerHandlerCodes();
    }

    private void initRootLayers() {
        rootLayout = (RelativeLayout) findViewById(ViewIds.layout_traceless_main_ui);
        backgroundImage2 = (ImageView) findViewById(ViewIds.traceless_backageground);
        contentText = (TextView) findViewById(ViewIds.tv_traceless_txt);
        timeText = (TextView) findViewById(ViewIds.tv_traceless_time);
        recycleIcon = (ImageView) findViewById(ViewIds.iv_traceless_recycle);
    }

    private void initBaseLayout() {
        backgroundImage2.setImageResource(DrawableIds.traceless_recycle_background);
        // Expects the PNMessage under KEY_ASSIST in the intent extras.
        PNMessage assistMm = (PNMessage) getIntent().getExtras().getSerializable("KEY_ASSIST");
        // The content is converted to emoji spans, passing false as the second argument.
        contentText.setText(StringUtils.toEmojiSpanned(assistMm.getContent(), false));
        // Direction 1, the value createMessage gives messages created in the chat, hides the timer
        // and skips timer registration.
        if (assistMm.getDirection() == 1) {
            timeText.setVisibility(View.GONE);
        } else {
            timeText.setVisibility(View.VISIBLE);
            TracelessTimerManager.getInstance().add(this, assistMm, false);
            // Registered as a listener first; the timer starts only if this message is not already
            // playing.
            if(!TracelessTimerManager.getInstance().isPlay(assistMm)){
                TracelessTimerManager.getInstance().start();
            }
        }


    }

    @Override
    public void onEnd(PNMessage smsUri) {
        finish();
        // Zero enter animation with a system fade-out, so the text fades away when time runs out.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onProgress(PNMessage smsUri, int time) {
        timeText.setText(String.valueOf(time));
    }

    @Override
    public void start(PNMessage smsUri) {
    }

    private void registerHandlerCodes() {
        registerMessageIds(new int[]{2052});
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2052:
                finish();
                break;
        }
        // Always returns false, even after finishing on 2052.
        return false;
    }

    @Override
    protected boolean isTouchCloseEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
