/*
 * Sleeps its calling thread for one second, then posts PasswordDigitMaskRunnable to the UI thread
 * to mask the slot at index. An interrupt skips the mask.
 */
package cn.talnerex.fengwo.Activity.message;

/**
 * 密信输入密码 延迟执行
 */
class PasswordDigitDelayRunnable implements Runnable {

    final EcryptedLetterPassword activity;
    final int index;

    PasswordDigitDelayRunnable(EcryptedLetterPassword activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            activity.runOnUiThread(new PasswordDigitMaskRunnable(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
