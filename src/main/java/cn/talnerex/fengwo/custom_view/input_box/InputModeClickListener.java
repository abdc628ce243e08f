/*
 * Toggles the box between record mode and text mode, then schedules a scroll for the soft pad
 * listener.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.view.View;

import cn.talnerex.fengwo.utils.DeviceUtils;
import cn.talnerex.fengwo.utils.ViewUtils;

class InputModeClickListener implements View.OnClickListener {

    final MessageInputBox box;

    InputModeClickListener(MessageInputBox messageInputBox) {
        box = messageInputBox;
    }

    @Override
    public void onClick(View v) {
        // Leaving record mode shows text mode, resets the box, and then opens the keyboard on the
        // editor with no delay.
        if (ViewUtils.isVisible(box.getViewHolder().recordButton)) {
            box.switchToTextMode();
            box.resetToDefault();
            DeviceUtils.showKeyboardDelayed(box.getContext(), box.getViewHolder().editText, 0L);
        } else {
            box.switchToRecordMode();
        }
        if (box.softPadShowListener != null) {
            // The scroll runs 250 ms later through InputModeCallbackRunnable, after the mode
            // change has been applied.
            box.postDelayed(new InputModeCallbackRunnable(this), 250L);
        }
    }

}
