/*
 * One method, called with the image's uri and whether it was added (true) or removed (false).
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.net.Uri;

/**
 * Told by the activity, the strip and the viewer that an image was selected or deselected, so the
 * visible fragment can redraw its counts and checks.
 */
public interface SelectionListener {

	void onSelectChanged(Uri uri, boolean added);
}
