/*
 * The callback a strip tap reports through: the tapped view, the item's id and the item itself.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.view.View;

/**
 * Receives taps on the items of a {@link HorizontaList}.
 */
public interface ItemClickListener {

	void onItemClick(View v, long id, Object item);
}
