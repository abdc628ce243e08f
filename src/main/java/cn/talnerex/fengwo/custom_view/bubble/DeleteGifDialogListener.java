/*
 * Handles the GIF bubble's dialog choice: item 0 submits a DeleteGifRunnable to ThreadManager so
 * the delete runs there, and any other item does nothing.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ThreadManager;

class DeleteGifDialogListener implements DialogInterface.OnClickListener {

    final BubbleGif gif;

    /**
     * The message whose row gets deleted, which DeleteGifCallback later reads through the
     * runnable.
     */
    final PNMessage message;

    DeleteGifDialogListener(final BubbleGif owner,
                            final PNMessage message) {
        this.gif = owner;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:{
                ThreadManager.getInstance().submit(new DeleteGifRunnable(this));
            }
            break;
            default:
                break;
        }
    }
}
