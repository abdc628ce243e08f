/*
 * Translucent share sheet. onCreate fades the activity in, slides the invite panel up from the
 * bottom over 150 ms, and wires the cancel and background clicks. A back key press or a call to
 * initRootLayers plays the exit: the panel slides down while the background fades, and
 * AnimEndListener is told when the slide ends. onActivityResult forwards results to ssoHandler
 * once one has been set. A 2092 success message carrying a HoneyTask shows a prompt with its honey
 * value.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.AnimRes;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.HoneyTask;

public class ShareBaseAct extends BaseAct {
    private View backgroundView;
    private View inviteLayout;
    private TextView cancelButton;

    public int shareFlag;

    /**
     * Null until other code assigns it, and while null, activity results are not forwarded.
     */
    public com.weibo.sdk.android.a.a ssoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessageIds(new int[]{ 2092 });
        setContentView(LayoutResIds.activity_share_option);
        // Replaces the default window transition with a fade for this activity's entry.
        overridePendingTransition(AnimRes.fade_in_anim, AnimRes.fade_out_anim);
        initBaseLayout();
        Animation scaleAnimation = AnimationUtils.loadAnimation(this,
                AnimRes.slide_in_from_bottom);
        // The fixed 150 ms overrides whatever duration the animation resource declares, and it
        // matches the exit slide in initRootLayers.
        scaleAnimation.setDuration(150);
        // setAnimation attaches the slide without an explicit start, so it plays once the panel is
        // drawn.
        inviteLayout.setAnimation(scaleAnimation);
    }

    @Override
    protected boolean isTouchCloseEnabled() {
        return false;
    }
    @Override
    protected int getBackgroundResource() {
        return DrawableIds.translucent_background;
    }
    private void initBaseLayout() {
        backgroundView = findViewById(ViewIds.bg_view);
        inviteLayout = findViewById(ViewIds.invite_layout);
        cancelButton = (TextView) findViewById(ViewIds.cancel);

        cancelButton.setOnClickListener(new ShareBaseFirstClickListener(this));
        backgroundView.setOnClickListener(new ShareBaseSecondClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;
        // Only the back key-down is consumed and starts the exit animation. Every other event,
        // including the back key-up, goes to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            initRootLayers();
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    public void initRootLayers() {
        final Animation aniSlideOut = AnimationUtils.loadAnimation(this,
                AnimRes.slide_out_to_bottom);
        // Same 150 ms as the entry slide, so the panel leaves at the speed it arrived.
        aniSlideOut.setDuration(150);
        aniSlideOut.setFillEnabled(true);
        // Fill-after keeps the panel at its off-screen end position once the slide finishes,
        // instead of snapping back before AnimEndListener acts.
        aniSlideOut.setFillAfter(true);
        inviteLayout.setAnimation(aniSlideOut);
        aniSlideOut.setAnimationListener(new AnimEndListener(this));
        inviteLayout.startAnimation(aniSlideOut);
        final Animation aniAlphaOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        aniAlphaOut.setFillAfter(true);
        backgroundView.setAnimation(aniSlideOut);
        backgroundView.startAnimation(aniAlphaOut);
    }

    @Override
    protected boolean handleMessage(Message message) {
        boolean retCode = false;

        final Bundle data = message.getData();

        switch (message.what) {
            case 2092:
                // A missing result reads as -1 and lands in the default branch, which does
                // nothing.
                int resultCode = data.getInt("KEY_RESULT", -1);
                switch (resultCode) {
                    case 0:
                        final HoneyTask honeyTask = (HoneyTask) data.getSerializable("KEY_HONEYTASK");
                        // A success without a HoneyTask in the bundle shows no prompt.
                        if (honeyTask != null) {
                            // The honey amount is the format argument for the prompt string.
                            showMessageDialog(TipDialog.PROMPT_ICON_HONEY, getString(StringResourceIds.jia_feng_mi_zhi, honeyTask.getHoney()));
                            postDefaultDelayed();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        return retCode;
    }
}
