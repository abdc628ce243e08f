/*
 * Sets reachedMaxDuration, which the touch listener and VoiceRecordCallback read, and then ends
 * recording through onRecordEnd(false).
 */
package cn.talnerex.fengwo.custom_view.input_box;

import cn.talnerex.fengwo.custom_view.ActionCallback;

class RecordStartListener implements ActionCallback {

    final MessageInputBox box;

    RecordStartListener(MessageInputBox messageInputBox) {
        box = messageInputBox;
    }

    @Override
    public void run() {
        box.reachedMaxDuration = true;
        box.onRecordEnd(false);
    }

}
