/*
 * Six-digit PIN screen for an encrypted letter, working in two modes. In set-password mode the
 * typed PIN goes back to the caller as the activity result. Otherwise a full PIN opens
 * TracelessEcryptedExamine or EcryptedLetterExamine, passing the letter's data along.
 * afterTextChanged drives the whole screen: it checks the input, mirrors each digit into six cover
 * views with the newest shown and earlier ones masked, and finishes once six digits are typed. A
 * PIN passed in the intent prefills the box without finishing on that first change.
 */
package cn.talnerex.fengwo.Activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.utils.DeviceUtils;
import cn.talnerex.fengwo.utils.StringUtils;

public class EcryptedLetterPassword extends BaseAct implements TextWatcher {

    /**
     * True only while a prefilled password is being applied; afterTextChanged clears it at the end
     * of its first run.
     */
    private boolean firstInput = true;

    private EditText passwordInput;

    private TextView errorHint;

    TextView[] digitViews;

    String password;

    private PNMessage assistMessage;

    private int messageType;

    private String content;

    private String verifyText;

    private long smsId;

    private boolean setPasswordMode; // 设置密码模式，传回密码给调用activity

    /**
     * Keeps the examine screen from being opened twice.
     */
    private boolean shouldLaunchExamine = true;

    Handler handler2;

    /**
     * Set to 0 by revealDigit.
     */
    int attemptsLeft = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_ecrypted_letter_password);
        // Message 2040 carrying this letter's id closes the screen.
        registerMessageIds(new int[]{2040});
        // Intent extras are read first because initBaseLayout uses messageType and password.
        initRootLayers();
        initBaseLayout();
        showKeyboardLater();
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 2040: {
                if (smsId == message.arg1)
                    finish();
            }
            break;
        }
        return false;
    }

    private void initRootLayers() {
        Intent intent = getIntent();
        assistMessage = (PNMessage) intent.getExtras().getSerializable("KEY_ASSIST");
        messageType = intent.getIntExtra("KEY_SHORT_MESSAGE_TYPE", 1000);
        password = intent.getStringExtra("KEY_PASSWORD");
        content = intent.getStringExtra("KEY_CONTENT");
        verifyText = intent.getStringExtra("KEY_VERIFY_TEXT");
        smsId = intent.getLongExtra("KEY_SMS_ID", 0);
        setPasswordMode = intent.getBooleanExtra("KEY_SET_PASSWORD", false);

    }

    private void initBaseLayout() {
        ItemViews headerViews = getHeader();
        if (messageType == 1000)
            headerViews.label.setText(getString(StringResourceIds.mi_xin));
        else
            headerViews.label.setText(getString(StringResourceIds.wu_hen_mi_xin));
        digitViews = new TextView[6];
        digitViews[0] = (TextView) findViewById(ViewIds.tv_password_cover1);
        digitViews[1] = (TextView) findViewById(ViewIds.tv_password_cover2);
        digitViews[2] = (TextView) findViewById(ViewIds.tv_password_cover3);
        digitViews[3] = (TextView) findViewById(ViewIds.tv_password_cover4);
        digitViews[4] = (TextView) findViewById(ViewIds.tv_password_cover5);
        digitViews[5] = (TextView) findViewById(ViewIds.tv_password_cover6);

        passwordInput = (EditText) findViewById(ViewIds.dt_password);
        errorHint = (TextView) findViewById(ViewIds.tv_error_hint);

        passwordInput.addTextChangedListener(this);
        headerViews.leftButton.setOnClickListener(new EncryptedLetterPasswordClick(this));

        // With no password in the intent, typing starts empty. Otherwise setText fires
        // afterTextChanged while firstInput is still true, so the prefilled digits are only shown,
        // masked.
        if (StringUtils.isBlank(password)) {
            firstInput = false;
            password = "";
        } else {
            passwordInput.setText(password);
        }
        DeviceUtils.showKeyboardDelayed(getContext(), passwordInput, 100);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        password = s.toString();
        // Nothing is checked until at least six characters are present.
        if (password.length() >= 6) {
            if (!password.matches("^[0-9]*$")) {
                errorHint.setVisibility(View.VISIBLE);
                // Clearing the box re-enters afterTextChanged with an empty string, which resets
                // the cover views; the device then vibrates once for one second.
                passwordInput.setText("");
                Vibrator vibratorService = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibratorService.vibrate(new long[]{0, 1000}, -1);
            } else {
                // Extra characters are dropped, so exactly six digits go forward.
                if (password.length() > 6)
                    password = password.substring(0, 6);
                // A prefilled first input is only displayed, while a typed sixth digit finishes at
                // once and skips the display code below.
                if (!firstInput) {
                    finishWithResult(false);
                    return;

                }
            }
        }
        // Keeps the cursor at the end after any programmatic setText.
        passwordInput.setSelection(passwordInput.length());
        int i = 0;
        // Positions already masked, or already showing the right digit, are left alone, and any
        // other typed position is revealed. Example: typing 3 after 12 finds position 0 masked and
        // position 1 showing 2, and reveals 3 at position 2.
        for (; i < password.length() && i < 6; i++) {
            if (digitViews[i].getText().toString().equals("*")) {
                continue;
            }
            if (digitViews[i].getText().toString().equals(String.valueOf(password.charAt(i))))
                continue;
            revealDigit(password.charAt(i), i);
        }
        // Positions past the typed length get the dash placeholder, which also clears deleted
        // digits.
        for (; i < 6; i++) {
            digitViews[i].setText("—");
        }
        // Every digit but the newest is masked, and a prefilled first input masks all of them.
        // Example: three typed digits mask positions 0 and 1 and leave position 2 visible.
        int last = firstInput ? password.length() : password.length() - 1;
        for (i = 0; i < last; i++) {
            digitViews[i].setText("*");
        }
        firstInput = false;
    }

    private void revealDigit(char c, int index) {
        attemptsLeft = 0;
        digitViews[index].setText("" + c);
        // PasswordDigitDelayRunnable runs on its own new thread for the revealed index, not on the
        // UI thread.
        new Thread(new PasswordDigitDelayRunnable(this, index)).start();

    }

    public static void launch(Context context, int smsType, long smsId, String content, String verifyText,
                              long duration, PNMessage message) {
        Intent intent = new Intent(context, EcryptedLetterPassword.class);
        intent.putExtra("KEY_SHORT_MESSAGE_TYPE", smsType);
        intent.putExtra("KEY_CONTENT", content);
        intent.putExtra("KEY_VERIFY_TEXT", verifyText);
        intent.putExtra("KEY_SMS_ID", smsId);
        intent.putExtra("KEY_DURATION", duration);
        Bundle arg = new Bundle();
        arg.putSerializable("KEY_ASSIST", message);
        intent.putExtras(arg);
        // NO_HISTORY keeps this screen out of the back stack once the user leaves it, so returning
        // from the examine screen does not land here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
    }

    void finishWithResult(boolean cancelByPress) {
        // In set-password mode the password goes back with RESULT_OK whatever the cancel flag
        // says, and no examine screen opens.
        if (setPasswordMode) {
            Intent result = new Intent();
            result.putExtra("KEY_PASSWORD", password);
            setResult(RESULT_OK, result);
        } else {
            if (!cancelByPress && shouldLaunchExamine) {
                // Assistant message type 1001 picks the traceless screen, and a null message or
                // any other type uses the regular one; duration is read straight from this
                // activity's intent.
                if (assistMessage != null && assistMessage.getShortMessageType() == 1001) {
                    TracelessEcryptedExamine.launch(this, smsId, messageType,
                            content, verifyText, password, getIntent().getLongExtra("KEY_DURATION", -1), assistMessage);
                } else {
                    EcryptedLetterExamine.launch(this, smsId, messageType, content, verifyText, password,
                            getIntent().getLongExtra("KEY_DURATION", -1), assistMessage);
                }
                shouldLaunchExamine = false;
            }
        }
        // Drops pending handler2 callbacks, so the runnable posted by showKeyboardLater cannot
        // fire after finish.
        if (handler2 != null)
            handler2.removeCallbacksAndMessages(null);
        finish();
    }

    private void showKeyboardLater() {

        // The handler is created on the UI thread during onCreate and runs
        // PasswordCursorBlinkRunnable after 1 ms.
        handler2 = new Handler();
        PasswordCursorBlinkRunnable runnable2 = new PasswordCursorBlinkRunnable(this);
        handler2.postDelayed(runnable2, 1);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes as a cancel, which never opens the examine screen, and the key event
            // is still passed on to super.
            finishWithResult(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
