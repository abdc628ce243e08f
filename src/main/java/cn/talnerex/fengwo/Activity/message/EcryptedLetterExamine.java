/*
 * Shows one encrypted letter. The intent supplies the ciphertext, password, verify text, letter
 * id, duration and an assistant message, and these are read into fields before the views are
 * bound. showContent displays the raw content and schedules EncryptedLetterUnlockRunnable, with
 * the timer, progress and lock views, tickCount and the decryption result kept in package-visible
 * fields. decryptContent derives an AES key from the password and keeps the plaintext only when
 * its checksum matches the expected MD5. Message 2040 carrying this letter's id closes the screen.
 */
package cn.talnerex.fengwo.Activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.utils.AESCryption;
import cn.talnerex.fengwo.utils.Base64Codec;
import cn.talnerex.fengwo.utils.Md5Utils;

public class EcryptedLetterExamine extends BaseAct {

    private long smsId;

    TextView contentView;

    EncryptionInfo decryptResult;

    protected RelativeLayout timerContainer;

    protected TextView timerView;

    protected PNMessage assistMessage;

    int messageType;

    String content;

    String verifyText;

    String password;

    TextView decodeView;

    ImageView lockIcon;

    RelativeLayout progressContainer;

    ProgressBar progressBar;

    int tickCount;

    long duration;

    protected void initRootLayers() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_ecrypted_letter_examine);
        // Id 2040 is the message handleMessage acts on.
        registerMessageIds(new int[]{2040});
        // Intent fields are read first because bindViews needs messageType for the title and
        // showContent needs content.
        initBaseLayout();
        bindViews();
        showContent();
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 2040: {
                // Only a message whose arg1 matches this letter's id closes the screen; false is
                // returned either way.
                if (smsId == message.arg1)
                    finish();
            }
            break;
        }
        return false;
    }

    private void initBaseLayout() {
        Intent intent = getIntent();
        // A missing type defaults to 1000, which bindViews titles with mi_xin; any other type gets
        // wu_hen_mi_xin. A missing duration becomes -1.
        messageType = intent.getIntExtra("KEY_SHORT_MESSAGE_TYPE", 1000);
        content = intent.getStringExtra("KEY_CONTENT");
        verifyText = intent.getStringExtra("KEY_VERIFY_TEXT");
        password = intent.getStringExtra("KEY_PASSWORD");
        smsId = intent.getLongExtra("KEY_SMS_ID", 0);
        duration = intent.getLongExtra("KEY_DURATION", -1);
        // The assistant message is read from getExtras() because launch stores it there as a
        // Serializable in a separate Bundle.
        assistMessage = (PNMessage) intent.getExtras().getSerializable("KEY_ASSIST");

    }

    private void bindViews() {
        ItemViews headerViews = getHeader();
        if (messageType == 1000)
            headerViews.label.setText(getString(StringResourceIds.mi_xin));
        else
            headerViews.label.setText(getString(StringResourceIds.wu_hen_mi_xin));
        timerContainer = (RelativeLayout) findViewById(ViewIds.container_timer);
        // The timer area starts hidden while its space stays reserved.
        timerContainer.setVisibility(View.INVISIBLE);
        timerView = (TextView) findViewById(ViewIds.tv_time);
        contentView = (TextView) findViewById(ViewIds.tv_content);
        decodeView = (TextView) findViewById(ViewIds.tv_decode);
        lockIcon = (ImageView) findViewById(ViewIds.iv_lock_state);
        progressContainer = (RelativeLayout) findViewById(ViewIds.container_progress);
        progressBar = (ProgressBar) findViewById(ViewIds.progress_bar);
    }

    private void showContent() {
        String content = this.content;
        // The still-encrypted content is shown first, and tickCount restarts at 0 on each call.
        contentView.setText(content);
        tickCount = 0;

        EncryptedLetterUnlockRunnable runnable = new EncryptedLetterUnlockRunnable(this);
        // The unlock runnable runs 10 ms later on the activity's handler, not inside onCreate.
        getHandler().postDelayed(runnable, 10);
    }

    /**
     * 解密密信
     *
     * @param password
     * @param content
     * @param md5
     */
    EncryptionInfo decryptContent(String password, String content, String md5) {
        EncryptionInfo encryptionInfo = new EncryptionInfo(this);
        try {
            // With an empty md5 nothing is decrypted, and the EncryptionInfo is returned exactly
            // as constructed.
            if (!TextUtils.isEmpty(md5)) {
                // The AES key is the MD5 of the password text, not the password itself.
                String appKey = Md5Utils.md5Text(password);
                AESCryption aesCryption = new AESCryption(appKey);
                String source = aesCryption.decrypt(content);
                // The checksum is the MD5 of the plaintext's UTF-8 Base64 form, and it must equal
                // md5 for the plaintext to be kept.
                String encryptedMd5 = Md5Utils.md5Text(Base64Codec.encodeString(source, "UTF-8"));
                if (encryptedMd5.equals(md5)) // md5匹配
                {
                    encryptionInfo.content = source;
                    encryptionInfo.md5 = encryptedMd5;
                } else {
                    // 严重错误，MD5校验失败
                    encryptionInfo.success = false;
                    // On a mismatch, success is false and content holds the ciphertext, so
                    // unverified plaintext is never stored in the result.
                    encryptionInfo.content = content;
                }

            }
        } catch (Exception e) {
            // Any exception from decryption or encoding also marks failure; content then keeps
            // whatever the constructor gave it.
            encryptionInfo.success = false;
            e.printStackTrace();
        }
        return encryptionInfo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void launch(Context context, long smsId, int shortMessageType, String content, String verifyText,
                              String password, long duration, PNMessage assistantMessage) {
        Intent intent = new Intent(context, EcryptedLetterExamine.class);
        intent.putExtra("KEY_SHORT_MESSAGE_TYPE", shortMessageType);
        intent.putExtra("KEY_CONTENT", content);
        intent.putExtra("KEY_VERIFY_TEXT", verifyText);
        intent.putExtra("KEY_PASSWORD", password);
        intent.putExtra("KEY_SMS_ID", smsId);
        intent.putExtra("KEY_DURATION", duration);
        // This Bundle matches the getExtras() read in initBaseLayout.
        Bundle arg = new Bundle();
        arg.putSerializable("KEY_ASSIST", assistantMessage);
        intent.putExtras(arg);
        context.startActivity(intent);
    }

}
