/*
 * Click handler that ends password entry for an encrypted letter: it hides the soft keyboard for
 * the activity, then calls finishWithResult(true) on it.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

import cn.talnerex.fengwo.utils.DeviceUtils;

/**
 * 点击后隐藏键盘并结束密码输入
 */
class EncryptedLetterPasswordClick implements View.OnClickListener {

    final EcryptedLetterPassword activity;

    EncryptedLetterPasswordClick(EcryptedLetterPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //隐藏键盘
        DeviceUtils.hideSoftInput(activity);
        activity.finishWithResult(true);
    }
}
