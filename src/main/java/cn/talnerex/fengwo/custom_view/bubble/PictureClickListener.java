/*
 * On click, starts a TPNMessage table query and hands PicturePreviewCallback this listener's
 * message and the clicked view.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ServiceClient;

/**
 * Opens the picture previewer for the clicked image; a repeated click is ignored.
 */
final class PictureClickListener extends ExtendOnClickListener {

    /**
     * The message whose image the previewer should open at.
     */
    final PNMessage message;

    PictureClickListener(PNMessage message) {
        this.message = message;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View view) {
        // The networkAvailable and serviceReady flags are not checked, and only repeated gates the
        // query.
        if (!repeated) {
            ServiceClient.getInstance().queryTable("TPNMessage", new PicturePreviewCallback(this, view));
        }
    }
}
