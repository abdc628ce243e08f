/*
 * Toggles full-screen layout on an activity's window: setFullScreen adds FLAG_FULLSCREEN and
 * FLAG_LAYOUT_NO_LIMITS, and clearFullScreen removes both.
 */
package cn.talnerex.fengwo.utils;

import android.app.Activity;
import android.view.WindowManager;

public final class WindowFlags {
	
	public static void setFullScreen ( Activity ctx )
    {
        WindowManager.LayoutParams attrs = ctx.getWindow().getAttributes();
        // The flag is OR-ed into the current attributes, so other window flags are kept.
        attrs.flags = attrs.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ctx.getWindow().setAttributes(attrs);
        ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static void clearFullScreen ( Activity ctx )
    {
        WindowManager.LayoutParams attrs = ctx.getWindow().getAttributes();
        // ANDing with the inverse clears only the full-screen bit and leaves the other flags as
        // they are.
        attrs.flags = attrs.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ctx.getWindow().setAttributes(attrs);
        ctx.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

}
