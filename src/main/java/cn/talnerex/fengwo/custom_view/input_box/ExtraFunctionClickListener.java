/*
 * Handles a tap on one of the input box's extra function buttons. The box's functionListener is
 * offered the tap first, and the listener handles it directly otherwise. VOICE switches the box
 * into record mode. PHOTO and ALBUM open ImageSelectAct with request code 100.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.app.Activity;
import android.view.View;

import cn.talnerex.fengwo.Activity.media.ImageSelectAct;
import cn.talnerex.fengwo.utils.DeviceUtils;

class ExtraFunctionClickListener implements View.OnClickListener {

    final MessageInputBox box;
    private EMsgExtraFunctions function;
    private View anchor;

    public ExtraFunctionClickListener(MessageInputBox messageInputBox, EMsgExtraFunctions extraFunctions, View anchor) {
        super();
        this.box = messageInputBox;
        this.function = extraFunctions;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the record button is visible, so no function acts during record
        // mode.
        if (box.getViewHolder().recordButton.getVisibility() != View.VISIBLE) {
            // A functionListener that returns true consumes the click and skips the default
            // behaviour below.
            if (box.functionListener == null || !box.functionListener.onClick(function, anchor)) {
                switch (function) {
                    case VOICE:
                        // The box is reset and the soft keyboard hidden before record mode is
                        // shown. The soft pad listener is also told the pad was dismissed.
                        box.resetToDefault();
                        DeviceUtils.hideSoftInput((Activity) box.getContext());
                        if (box.softPadShowListener != null) box.softPadShowListener.onDismiss();
                        box.switchToRecordMode();
                        break;
                    case PHOTO:
                        // The box's context is cast to Activity, so the box must sit inside an
                        // Activity.
                        ImageSelectAct.start((Activity) box.getContext(), 100, ImageSelectAct.Purpose.CAMERA);
                        break;
                    case ALBUM:
                        ImageSelectAct.start((Activity) box.getContext(), 100, ImageSelectAct.Purpose.ALBUM);
                        break;
                }
            }
        }
    }

}
