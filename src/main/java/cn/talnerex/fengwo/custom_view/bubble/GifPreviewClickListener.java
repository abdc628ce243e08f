/*
 * Starts GifPreviewAct from the GIF bubble's context, passing the message's small and large file
 * paths and URLs.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;

import cn.talnerex.fengwo.Activity.message.GifPreviewAct;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.PNMessage;

class GifPreviewClickListener extends ExtendOnClickListener {

    /**
     * Used only to get the context that starts the activity.
     */
    final BubbleGif gif;

    final PNMessage message;

    GifPreviewClickListener(final BubbleGif owner,
                            final PNMessage message) {
        this.gif = owner;
        this.message = message;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View anchor) {
        GifPreviewAct.start(gif.getContext(),
                message.getSmallFilePath(),
                message.getSmallFileUrl(),
                message.getLargeFilePath(),
                message.getLargeFileUrl());
    }
}
