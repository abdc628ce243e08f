/*
 * Blinks the cursor in the six-slot password display every 700 ms, using the activity's
 * attemptsLeft as a tick counter. Each tick makes all six slot views visible, then hides the
 * cursor slot on even nonzero ticks. It reposts itself only while handler2 is non-null.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

//密信输入密码时的光标闪烁
class PasswordCursorBlinkRunnable implements Runnable {
    final EcryptedLetterPassword activity;

    PasswordCursorBlinkRunnable(EcryptedLetterPassword activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //显示六个连接符
        for (int i = 0; i < 6; i++) {
            activity.digitViews[i].setVisibility(View.VISIBLE);
        }
        //计算当前光标应该显示的位置（如果可以显示）
        int showIndex = activity.password.length() - 1;
        if (showIndex < 0) {
            showIndex = 0;
        }
        //如果当前应该显示，则显示，否则隐藏
        if (activity.attemptsLeft % 2 == 0 && activity.attemptsLeft != 0) {
            activity.digitViews[showIndex].setVisibility(View.INVISIBLE);
        } else {
            activity.digitViews[showIndex].setVisibility(View.VISIBLE);
        }
        activity.attemptsLeft++;
        try {
            if (activity.handler2 != null) {
                activity.handler2.postDelayed(this, 700);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
