/*
 * Runs 250 ms after a VoiceToggleClickListener tap so the soft pad listener scrolls to the latest
 * entry.
 */
package cn.talnerex.fengwo.custom_view.input_box;

class ToggleCallbackRunnable implements Runnable {

    final VoiceToggleClickListener parent;

    ToggleCallbackRunnable(VoiceToggleClickListener voiceToggleClickListener) {
        parent = voiceToggleClickListener;
    }

    @Override
    public void run() {
        // The listener is read when this runs, so it is checked again here.
        if(parent.box.softPadShowListener != null) parent.box.softPadShowListener.scrollToLatest();
    }

}
