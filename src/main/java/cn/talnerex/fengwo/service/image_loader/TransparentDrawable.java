/*
 * A ColorDrawable fixed to Color.TRANSPARENT at construction, so it draws nothing visible but
 * still serves as a non-null background.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * A fully transparent drawable: popup windows need a background to close on an outside touch.
 */
public class TransparentDrawable extends ColorDrawable {

    public TransparentDrawable() {
        super(Color.TRANSPARENT);
    }
}
