/*
 * Masks one digit slot a second after entry: an asterisk if the password still reaches that index,
 * otherwise a dash. For example, index 3 with length 3 shows a dash.
 */
package cn.talnerex.fengwo.Activity.message;

//密信输入密码后的执行
class PasswordDigitMaskRunnable implements Runnable {
    final PasswordDigitDelayRunnable parent;

    PasswordDigitMaskRunnable(PasswordDigitDelayRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.activity.password.length() > parent.index) {
            parent.activity.digitViews[parent.index].setText("*");
        } else {
            parent.activity.digitViews[parent.index].setText("—");
        }
    }
}
