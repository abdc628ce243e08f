/*
 * Handles a tap on a viewer strip thumbnail. The image is deselected and reported to the selection
 * listener, and if the pager holds it, the pager jumps to its page. The footer is redrawn in every
 * case.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.view.View;

class ViewerItemClick implements ItemClickListener {
	final ImageViewerPanel panel;
	
	ViewerItemClick(ImageViewerPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void onItemClick(View v, long id, Object obj) {
		AlbumItem i = (AlbumItem) obj;

		if (i != null) {
			int currentItem = -1;
			
			// jump only to images that the pager currently shows
			if (panel.bucketKey.equals(ImageBucket.RECENT_BUCKET_ID)) {
				currentItem = panel.folder.indexOf(i.getImage());
				
				// In the recent bucket, an index above ImageBucket.MAX_SELECTION counts as not in
				// the pager.
				if (currentItem > ImageBucket.MAX_SELECTION)
					currentItem = -1;
			} else {
				if (panel.bucketKey.equals(i.getBucketId()))
					currentItem = panel.folder.indexOf(i.getImage());
			}
			
			if (currentItem != -1) {
				panel.pager.setCurrentItem(currentItem);
				// The box is unticked with the listener off, so SelectCheckListener does not
				// deselect the image a second time.
				panel.checkBox.setOnCheckedChangeListener(null);
				panel.checkBox.setChecked(false);
				panel.checkBox.setOnCheckedChangeListener(panel.checkListener);
			}

			panel.activity.deselect(i.getId());

			if (panel.activity.getSelectionListener() != null)
				panel.activity.getSelectionListener().onSelectChanged(i.getImage().getUri(), false);
		}

		panel.refreshFooter();
	}
}
