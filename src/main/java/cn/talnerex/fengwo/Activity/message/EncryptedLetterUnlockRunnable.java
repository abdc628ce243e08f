/*
 * Reposts itself every 10 ms on the activity's handler, raising tickCount and the secondary
 * progress by one each time until tickCount reaches 100, and then decrypts with the stored
 * password and verify text. On success it hides the progress container, fades out the content and
 * lock icon, and schedules EncryptedLetterUnlockAnimRunnable. On failure it shows the
 * wrong-password text and hides the progress bar.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import cn.talnerex.fengwo.Activity.StringResourceIds;

/**
 * 密信尝试解密 解密成功后  执解密中文字消失动画
 */
class EncryptedLetterUnlockRunnable implements Runnable {

    final EcryptedLetterExamine activity;

    EncryptedLetterUnlockRunnable(EcryptedLetterExamine activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Starting from 0, this gives 100 steps of at least 10 ms each, about one second before
        // decryption runs.
        if (activity.tickCount < 100) {
            activity.tickCount++;
            activity.progressBar.setSecondaryProgress(activity.tickCount);
            try {
                activity.getHandler().postDelayed(this, 10);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            activity.decryptResult = activity.decryptContent(activity.password, activity.content, activity.verifyText);
            // content takes the result's content on both outcomes.
            activity.content = activity.decryptResult.content;
            if (activity.decryptResult.success) {
                //隐藏进度条
                activity.progressContainer.setVisibility(View.GONE);
                //动画效果
                AnimationSet aset = new AnimationSet(true);
                AlphaAnimation alpha = new AlphaAnimation(1.0f, 0f);
                alpha.setDuration(500);
                aset.addAnimation(alpha);
                activity.contentView.startAnimation(aset);
                activity.lockIcon.startAnimation(aset);

                activity.getHandler().postDelayed(new EncryptedLetterUnlockAnimRunnable(this), 500);

            } else {
                activity.decodeView.setText(StringResourceIds.mi_ma_cuo_wu_jie_mi_shi_bai);
                activity.progressBar.setVisibility(View.GONE);
            }
            // Only message type 1001 with a positive duration re-initialises the root layers after
            // a successful decrypt.
            if (activity.decryptResult.success && activity.messageType == 1001 && activity.duration > 0) {
                activity.initRootLayers();
            }
        }
    }
}
