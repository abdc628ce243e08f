/*
 * Runnable that asks the input method service to show the soft keyboard for its view;
 * DeviceUtils.showKeyboardDelayed focuses the view and posts this with a delay.
 */
package cn.talnerex.fengwo.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 显示软键盘的 Runnable
 */
final class ShowKeyboardRunnable implements Runnable {
    final Context context;
    final View view;

    ShowKeyboardRunnable(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }
}
