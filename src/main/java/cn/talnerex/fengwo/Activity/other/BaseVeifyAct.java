/*
 * Runs the verification-code screen: a 60-second countdown blocks resending and leaving, and
 * server results are turned into prompts. onCreate binds the views and listeners and starts the
 * countdown. Each tick is a delayed handler message that lowers countdown and schedules the next
 * one, until it reaches zero and unlocks resend and back. Message 2034 reports a resend and
 * restarts the countdown on success. Message 2001 reports a verify result and is handled only
 * while awaitingVerify is set.
 */
package cn.talnerex.fengwo.Activity.other;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.TipDialog;

public abstract class BaseVeifyAct extends BaseAct {
    /**
     * The starting value that countdown is reset to. isSwipeBackEnabled compares against it to
     * tell whether a countdown is running.
     */
    private final int initialCountdown = 60;
    private int countdown = 60;
    /**
     * Handler message id for one countdown tick. It does not clash with the ids this screen
     * registers in onCreate.
     */
    private final int tickWhat = 1;
    protected Button resendButton;

    protected ItemViews titleBar;
    EditText codeInput;
    Button submitButton;
    ImageView clearButton;
    private TextView resendTimerText;
    ProgressBar resendProgress;
    /**
     * Gates message 2001. The flag is cleared on the first result handled, so a later duplicate
     * result is left unhandled.
     */
    boolean awaitingVerify = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the countdown runs, the back key is consumed so the screen cannot be left. This
        // matches the disabled title-bar left button.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (!isSwipeBackEnabled()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        // True only when countdown equals 60. That holds before the first tick and again after the
        // reset at zero. So, for example, at 59 seconds left the screen cannot be swiped away.
        return countdown == initialCountdown;
    }

    @Override
    protected boolean isTouchCloseEnabled() {
        return false;
    }

    /**
     * Implemented by subclasses to send the entered code. The result is expected back as message
     * 2001.
     */
    protected abstract void submitVerifyCode(String verifyCode);
    protected abstract void initRootLayers();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutResIds.activity_verify);
        // 0x7F2 and 0x7D1 are 2034 and 2001, the resend and verify ids switched on in
        // handleMessage.
        registerMessageIds(new int[]{0x7F2, 0x7D1, 0x7F0});
        titleBar = getHeader();
        codeInput = (EditText) findViewById(ViewIds.verify_code);
        submitButton = (Button) findViewById(ViewIds.submit);
        clearButton = (ImageView) findViewById(ViewIds.verify_code_delete);
        resendButton = (Button) findViewById(ViewIds.verify_code_resend);
        resendTimerText = (TextView) findViewById(ViewIds.verify_code_resend_timer);
        resendProgress = (ProgressBar) findViewById(ViewIds.resend_loading_progress);
        // Resend and back start disabled because the countdown begins immediately in
        // initBaseLayout.
        resendButton.setEnabled(false);
        titleBar.leftButton.setEnabled(false);
        clearButton.setVisibility(View.GONE);

        resendButton.setOnClickListener(new ResendClickListener(this));
        clearButton.setOnClickListener(new ClearCodeClickListener(this));
        submitButton.setOnClickListener(new VerifyClickListener(this));
        initBaseLayout();
        bindCodeWatcher();
    }

    // Shows the remaining seconds and schedules the next countdown tick.
    private void initBaseLayout() {
        resendTimerText.setText(countdown + "");
        getHandler().sendEmptyMessageDelayed(tickWhat, 1000);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean handled = true;
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case tickWhat:
                // From 60, the ticks show 59 down to 0. The tick after 0 resets the state, so
                // about 61 seconds pass before resend and back unlock.
                if (countdown > 0) {
                    countdown--;
                    initBaseLayout();
                } else {
                    // Resetting to 60 stops the tick chain, because no new delay is scheduled. It
                    // also makes isSwipeBackEnabled true again.
                    countdown = 60;
                    resendTimerText.setText("");
                    resendButton.setEnabled(true);
                    titleBar.leftButton.setEnabled(true);
                    resendButton.setBackgroundResource(DrawableIds.register_ui_resend_background);
                    resendButton.setTextColor(Color.parseColor("#444444"));
                }
                break;

            case 2034:
                // A missing result defaults to -1 and counts as failure. On success, countdown is
                // already 60 from the reset, so initBaseLayout restarts a full countdown and the
                // resend button is locked again.
                switch (msg.getData().getInt("KEY_RESULT", -1)) {
                    case 0:
                        resendProgress.setVisibility(View.GONE);
                        initBaseLayout();
                        resendButton.setEnabled(false);
                        titleBar.leftButton.setEnabled(false);
                        resendButton.setBackgroundResource(DrawableIds.bg_verify_code_resend);
                        resendButton.setTextColor(Color.parseColor("#BABABA"));
                        break;

                    default:
                        showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.cong_fa_shi_bai);
                        postDefaultDelayed();
                        resendProgress.setVisibility(View.GONE);
                        break;
                }
                break;

            case 2001:
                // A verify result that arrives when no verify is pending returns false and is left
                // to other handlers.
                if (!awaitingVerify) {
                    handled = false;
                    break;
                }

                awaitingVerify = false;
                final int result = bundle.getInt("KEY_RESULT", -1);
                final int userId = bundle.getInt("KEY_USER_ID", 0);

                // Two specific result codes each show their own failure prompt, before the generic
                // check.
                if (1020023 == result) {
                    showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.gai_hao_ma_bei_feng);
                    postDefaultDelayed();
                    break;
                }

                if (1020024 == result) {
                    showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.ni_de_zhang_hao_you_yyyzwgbfj);
                    postDefaultDelayed();
                    break;
                }

                // Success needs both result 0 and a non-zero user id. In that case no prompt is
                // shown here; every other combination falls through to the code-error prompt.
                if (userId != 0 && result == 0) {
                    break;
                }

                showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.yan_zheng_ma_cuo_wu);
                postDefaultDelayed();
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }

    private void bindCodeWatcher() {
        codeInput.addTextChangedListener(new VerifyTextWatcher(this));
    }
}
