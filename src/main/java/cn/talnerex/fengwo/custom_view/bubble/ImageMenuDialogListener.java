/*
 * Handles the image bubble's menu: item 0 submits a DeleteImageRunnable to ThreadManager, item 1
 * resends the message through BubbleImage, and other items do nothing.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ThreadManager;

class ImageMenuDialogListener implements DialogInterface.OnClickListener {

    final BubbleImage image;

    final PNMessage message;

    ImageMenuDialogListener(final BubbleImage bi, final PNMessage message) {
        this.image = bi;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                ThreadManager.getInstance().submit(new DeleteImageRunnable(this));
            }
            break;
            case 1: {
                // A resend happens only when the message state is -1, and in any other state
                // choosing item 1 does nothing.
                if (this.message.getState() == -1) {
                    image.resend(message);
                }
            }
            break;
            default: {
            }
        }
    }
}
