/*
 * Posts HeartClickTask to the edit text's queue, so the work runs on the UI thread after the
 * current click finishes.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

// 右上角桃心点击 -> 投递到输入框的消息队列中处理
class HeartClickListener implements View.OnClickListener {
    final SingleMessageDetailAct activity;

    HeartClickListener(SingleMessageDetailAct a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.inputBox.getViewHolder().editText.post(new HeartClickTask(this));
    }
}
