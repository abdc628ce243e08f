/*
 * Forwards a tap on an album row to the hosting AlbumActivity and hands it the tapped ImageBucket;
 * rows whose item is null are ignored.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.view.View;
import android.widget.AdapterView;

class AlbumClickListener implements AdapterView.OnItemClickListener {

	final AlbumListFragment owner;

	AlbumClickListener(AlbumListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if(parent.getItemAtPosition(position) != null) {
			owner.activity.showBucket((ImageBucket)parent.getItemAtPosition(position));
		}
	}
}
