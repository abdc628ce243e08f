/*
 * Posted 250 ms after an input mode switch so the soft pad listener can scroll to the latest
 * entry.
 */
package cn.talnerex.fengwo.custom_view.input_box;

class InputModeCallbackRunnable implements Runnable {

    final InputModeClickListener parent;

    InputModeCallbackRunnable(InputModeClickListener inputModeClickListener) {
        parent = inputModeClickListener;
    }

    @Override
    public void run() {
        // The listener is read when this runs, not when it was posted, so it is checked again
        // here.
        if(parent.box.softPadShowListener != null) parent.box.softPadShowListener.scrollToLatest();
    }

}
