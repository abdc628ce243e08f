/*
 * Defers the call to box.restoreFullHeightFromFace() until the task is run. The method is
 * therefore invoked after the work that posted it has finished.
 */
package cn.talnerex.fengwo.custom_view.input_box;

/**
 * Posted after the keyboard is hidden, so the box grows to full height for the function panel.
 */
class RestoreFullHeightFromFaceTask implements Runnable {

    final MessageInputBox box;

    RestoreFullHeightFromFaceTask(MessageInputBox messageInputBox) {
        box = messageInputBox;
    }

    @Override
    public void run() {
        // The task holds no state besides the box, so running it twice simply calls the method
        // twice.
        box.restoreFullHeightFromFace();
    }

}
