/*
 * Holds one strip item and, on click, passes the view, the item's id and the item to the list's
 * itemClick when one is set.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.view.View;

/**
 * Passes a tap on one thumbnail of the strip to the strip's item listener.
 */
class StripItemClick implements View.OnClickListener {
	final HorizontaList list;
	final AlbumItem item;

	StripItemClick(HorizontaList list, AlbumItem item) {
		this.list = list;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (list.itemClick != null) {
			list.itemClick.onItemClick(v, item.getId(), item);
		}
	}
}
