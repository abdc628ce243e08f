/*
 * Handles a tap on a thumbnail in the activity's selection strip: it removes that image from the
 * selection and tells the selection listener the image is now unchecked.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.view.View;

class AlbumItemClick implements ItemClickListener {
	final AlbumActivity activity;
	
	AlbumItemClick(AlbumActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(View v, long id, Object item) {
		AlbumItem i = (AlbumItem) item;

		if (i != null) {
			activity.deselect(i.getId());

			if (activity.getSelectionListener() != null) {
				activity.getSelectionListener().onSelectChanged(i.getImage().getUri(), false);
			}
		}
	}
}
