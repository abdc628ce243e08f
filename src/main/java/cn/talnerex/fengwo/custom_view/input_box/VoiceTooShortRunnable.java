/*
 * Shows the too-short toast for a recording under 1000 ms. VoiceRecordCallback.onFinished posts it
 * through the box so it runs on the main thread.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.widget.Toast;

import cn.talnerex.fengwo.Activity.StringResourceIds;

class VoiceTooShortRunnable implements Runnable {

    final VoiceRecordCallback parent;

    VoiceTooShortRunnable(VoiceRecordCallback voiceRecordCallback) {
        parent = voiceRecordCallback;
    }

    @Override
    public void run() {
        Toast.makeText(parent.box.getContext(), StringResourceIds.lu_yin_shi_jian_tai_duan, Toast.LENGTH_SHORT).show();
    }

}
