/*
 * Shows a traceless picture full screen on black, decoded from the message's large file path.
 * Messages with direction 1, the value createMessage uses for messages created in the chat, show
 * no timer. Other messages join the shared countdown, show each tick and close with a fade when it
 * ends. Code 2052 also closes the screen, and touch-to-close is disabled.
 */
package cn.talnerex.fengwo.Activity.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.ColorIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.custom_view.bubble.TracelessTimerManager;
import cn.talnerex.fengwo.custom_view.bubble.TracelessTimerManager.TracelessTimerListener;
import cn.talnerex.fengwo.model.PNMessage;

public class TracelessPicDetailAct extends BaseAct implements TracelessTimerListener {

    private ImageView picImage;
    private TextView timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(LayoutResIds.activity_traceless_pic_detail);

        // Views are looked up before initBaseLayout fills them.
        initRootLayers();
        initBaseLayout();
        registerHandlerCodes();

    }

    private void initRootLayers() {
        picImage = (ImageView) findViewById(ViewIds.traceless_pic_iv);
        timeText = (TextView) findViewById(ViewIds.traceless_pic_time);
    }

    private void initBaseLayout() {
        // Expects the PNMessage under KEY_ASSIST in the launching intent's extras.
        PNMessage assistMsg = (PNMessage) getIntent().getExtras().getSerializable("KEY_ASSIST");
        Bitmap bitmap = BitmapFactory.decodeFile(assistMsg.getLargeFilePath());
        picImage.setImageBitmap(bitmap);
        // Direction 1 hides the countdown, and this screen is not registered as a timer listener.
        if (assistMsg.getDirection() == 1) {
            timeText.setVisibility(View.GONE);
        } else {
            timeText.setVisibility(View.VISIBLE);
            TracelessTimerManager.getInstance().add(this, assistMsg, false);
            // Starts the shared timer only if this message is not already playing.
            if(!TracelessTimerManager.getInstance().isPlay(assistMsg)){
                TracelessTimerManager.getInstance().start();
            }
        }
    }

    private void registerHandlerCodes() {
        registerMessageIds(new int[]{2052});
    }

    @Override
    public void onEnd(PNMessage smsUri) {
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onProgress(PNMessage smsUri, int time) {
        timeText.setText(String.valueOf(time));
    }

    @Override
    public void start(PNMessage smsUri) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2052:
                finish();
                break;
        }
        // Returns false for every code, including 2052 after finishing.
        return false;
    }

    @Override
    protected int getBackgroundResource() {
        // Returns a color id for a black background behind the picture.
        return ColorIds.color_ff000000;
    }

    @Override
    protected boolean isTouchCloseEnabled() {
        return false;
    }
}
