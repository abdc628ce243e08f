package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ServiceClient;

/**
 * Opens the picture previewer for the clicked image; encrypted pictures are ignored.
 */
final class PictureClickListener extends ExtendOnClickListener {

    final PNMessage message;

    PictureClickListener(PNMessage message) {
        this.message = message;
    }

    @Override
    public void onClick(boolean fromText, boolean fromPhoto, boolean encrypted, View view) {
        if (!encrypted) {
            // The lookup result is handled in PicturePreviewCallback, which also needs the view
            // for its context.
            ServiceClient.getInstance().queryTable("TPNMessage", new PicturePreviewCallback(this, view));
        }
    }
}
