/*
 * Shows an encrypted letter as a traceless message: it adds a countdown on top of the inherited
 * viewer. The screen registers with the shared TracelessTimerManager, shows each tick in
 * timerView, and closes with a fade when the countdown ends or code 2052 arrives. Touch-to-close
 * is disabled, so only the timer or 2052 ends it. The timer is stopped on destroy. launch packs
 * the text fields, ids and PNMessage into the intent.
 */
package cn.talnerex.fengwo.Activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.talnerex.fengwo.custom_view.bubble.TracelessTimerManager;
import cn.talnerex.fengwo.custom_view.bubble.TracelessTimerManager.TracelessTimerListener;
import cn.talnerex.fengwo.model.PNMessage;

public class TracelessEcryptedExamine extends EcryptedLetterExamine implements TracelessTimerListener {

    @Override
    protected boolean isTouchCloseEnabled(){
        return false;
    }

    @Override
    protected void initRootLayers() {
        timerContainer.setVisibility(View.VISIBLE);
        timerView.setVisibility(View.VISIBLE);
        // Registers before starting, so the first tick already reaches this listener. The timer
        // starts only if this message is not already playing.
        TracelessTimerManager.getInstance().add(this, assistMessage, false);
        if(!TracelessTimerManager.getInstance().isPlay(assistMessage)){
            TracelessTimerManager.getInstance().start();
        }
        super.initRootLayers();
    }

    @Override
    public void start(PNMessage smsUri) {

    }

    @Override
    public void onEnd(PNMessage smsUri) {
        // A zero enter animation with a fade-out exit makes the screen fade away when the
        // countdown ends.
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onProgress(PNMessage smsUri, int time) {
        timerView.setText(String.valueOf(time));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2052:
                finish();
                break;
        }
        // Code 2052 finishes the screen but is still passed to the base handler, whose result is
        // returned.
        return super.handleMessage(msg);
    }

    @Override
    protected void onDestroy() {
        // Stopped with false before the base teardown.
        TracelessTimerManager.getInstance().stop(false);
        super.onDestroy();
    }

    public static void launch(Context context, long smsId, int type, String content, String verifyText, String password, long duration, PNMessage message){
        Intent intent = new Intent(context, TracelessEcryptedExamine.class);
        intent.putExtra("KEY_SHORT_MESSAGE_TYPE", type);
        intent.putExtra("KEY_CONTENT", content);
        intent.putExtra("KEY_VERIFY_TEXT", verifyText);
        intent.putExtra("KEY_PASSWORD", password);
        intent.putExtra("KEY_SMS_ID", smsId);
        intent.putExtra("KEY_DURATION", duration);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ASSIST", message);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
