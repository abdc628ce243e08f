/*
 * Shows one album's images from the media store in a grid and feeds picks into the selection that
 * AlbumActivity holds. onActivityCreated registers the fragment as the activity's selection
 * listener and opens an ImageFolder once, newest first; onDestroy unregisters it only if it is
 * still the registered listener, then closes the folder. A tap either finishes the activity with
 * the picked image (single mode) or opens the shared ImageViewerPanel at that position. A cell's
 * check goes through toggle, which calls select or the activity's deselect. The selection map is
 * keyed by media-store row id, so every check, toggle and redraw parses that id from the image
 * uri.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.album.sources.ImageCache;
import cn.talnerex.fengwo.Activity.media.album.sources.ImageFolder;
import cn.talnerex.fengwo.Activity.media.album.sources.MediaImage;

/**
 * The image grid of one album (argument "bucketId"); the recent album shows the newest
 * ImageBucket.MAX_SELECTION images of all albums. The check in a cell's corner selects or
 * deselects the image, a tap on the image opens the viewer. With a limit of one image a tap picks
 * the image and returns it.
 */
public class BucketFragment extends Fragment implements SelectionListener, AdapterView.OnItemClickListener {

	AlbumActivity activity;
	String bucketId;
	ImageFolder folder;
	private GridView gridView;
	private GridAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResIds.view_image_grid, container, false);
		gridView = (GridView) view.findViewById(ViewIds.gridView1);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (AlbumActivity) getActivity();
		// The arguments must carry "bucketId"; the recent id is turned into a null bucket below,
		// so its query spans every album.
		bucketId = getArguments().getString("bucketId");
		// Registering on every activity creation makes this fragment the one the viewer and the
		// strip report selection changes to.
		activity.setSelectionListener(this);
		// The folder lives as long as this fragment instance, so it is queried only when none is
		// open; onDestroy sets it back to null.
		if (folder == null) {
			String queryBucket = ImageBucket.RECENT_BUCKET_ID.equals(bucketId) ? null : bucketId;
			folder = ImageManager.queryImages(activity.getContentResolver(), ImageManager.createParam(
					ImageManager.DataLocation.EXTERNAL, ImageManager.INCLUDE_IMAGES,
					ImageManager.SORT_DESCENDING, queryBucket));
		}
		// A new adapter is made each time because gridView belongs to the view just inflated in
		// onCreateView.
		adapter = new GridAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onDestroy() {
		// Another fragment may have registered since; clearing only this fragment's own
		// registration leaves that listener in place.
		if (activity != null && activity.getSelectionListener() == this) {
			activity.setSelectionListener(null);
		}
		if (folder != null) {
			// The folder holds a cursor, which is released here; setting the field to null makes
			// getImageCount report 0 afterwards.
			folder.close();
			folder = null;
		}
		super.onDestroy();
	}

	/** The recent album is capped like its count in the album list. */
	final int getImageCount() {
		int count = folder == null ? 0 : folder.getCount();
		if (ImageBucket.RECENT_BUCKET_ID.equals(bucketId)) {
			// With more images than MAX_SELECTION, only the first MAX_SELECTION get cells, and the
			// descending sort makes those the newest.
			count = Math.min(count, ImageBucket.MAX_SELECTION);
		}
		return count;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MediaImage image = folder.getPhotoAt(position);
		// getPhotoAt yields null when the row cannot be reached, so a tap on such a cell does
		// nothing.
		if (image == null) {
			return;
		}
		// In single mode a tap picks the image, selecting it first unless it is already selected,
		// then finishes with the selection.
		if (!activity.isMultiple()) {
			if (!activity.getSelected().containsKey(ContentUris.parseId(image.getUri()))) {
				// A refused select has already shown its toast, so the activity stays open.
				if (!select(image)) {
					return;
				}
			}
			activity.finishWithResult();
			return;
		}
		// The viewer is kept on the activity, so it is built on the first tap and reused by later
		// ones.
		ImageViewerPanel viewer = activity.getViewer();
		if (viewer == null) {
			viewer = new ImageViewerPanel(activity);
			activity.setViewer(viewer);
		}
		// The viewer gets this folder and the position, so it pages through the same rows the grid
		// shows.
		viewer.show(position, folder, bucketId);
	}

	/** Toggles the selection of the image at position, from the check of its cell. */
	final void toggle(int position) {
		MediaImage image = folder.getPhotoAt(position);
		if (image == null) {
			return;
		}
		// The selection is keyed by the row id at the end of the image uri.
		long id = ContentUris.parseId(image.getUri());
		if (activity.getSelected().containsKey(id)) {
			activity.deselect(id);
		} else {
			select(image);
		}
		// Every cell is redrawn so checks and highlights follow the new state, including when
		// select refused.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Adds the image to the selection under this album, unless its file is gone or the limit is
	 * reached (both are told by a toast).
	 */
	final boolean select(MediaImage image) {
		// A row whose file no longer exists on disk is refused.
		if (!ImageUtils.fileExists(image.getPath())) {
			activity.showToast(StringResourceIds.tu_pian_bu_cun_zai, Toast.LENGTH_LONG);
			return false;
		}
		// Example: with getMaxCount 9 and 9 already selected, 9 >= 9 refuses the tenth image.
		if (activity.getSelected().size() >= activity.getMaxCount()) {
			Toast.makeText(activity,
					activity.getString(StringResourceIds.ni_zui_duo_neng_xuan_z1dztp, activity.getMaxCount()),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		long id = ContentUris.parseId(image.getUri());
		AlbumItem item = new AlbumItem(image.getDisplayName(), image.getPath(), id);
		// The item keeps the album id and the MediaImage, so later code can reach both without a
		// new query.
		item.setBucketId(bucketId);
		item.setImage(image);
		activity.getSelected().put(id, item);
		// The album's selected count goes up by one; bucketId, the recent one included, must be a
		// key of the activity's buckets map.
		ImageBucket bucket = activity.getBuckets().get(bucketId);
		bucket.setSelectedCount(bucket.getSelectedCount() + 1);
		// Called after both the map and the count have changed, so the activity sees a consistent
		// selection.
		activity.refreshSelection();
		return true;
	}

	/**
	 * The viewer's check only reports an added image, so it is put into the selection here; a
	 * removed one has already left it.
	 */
	@Override
	public void onSelectChanged(Uri uri, boolean added) {
		// The containsKey test keeps an image that was already added from being selected and
		// counted twice.
		if (added && folder != null
				&& !activity.getSelected().containsKey(ContentUris.parseId(uri))) {
			// getPhotoByUri gives null for a uri of another table or a row outside this album, and
			// such images are left alone.
			MediaImage image = folder.getPhotoByUri(uri);
			if (image != null) {
				select(image);
			}
		}
		// The adapter exists only after onActivityCreated, so it is checked before redrawing.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return getImageCount();
		}

		@Override
		public Object getItem(int position) {
			return folder.getPhotoAt(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Cells are recycled, so every piece of view state below is set on every call, not
			// only for new cells.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(LayoutResIds.view_image_grid_item, parent, false);
			}
			ImageView imageView = (ImageView) convertView.findViewById(ViewIds.image_view_item);
			CheckBox checkBox = (CheckBox) convertView.findViewById(ViewIds.mutiple_gallery_folder_item_checkbox);
			View selectedBg = convertView.findViewById(ViewIds.image_selected_bg);
			View checkContainer = convertView.findViewById(ViewIds.mutiple_gallery_item_selected_container);

			MediaImage image = folder.getPhotoAt(position);
			boolean checked = image != null
					&& activity.getSelected().containsKey(ContentUris.parseId(image.getUri()));
			checkBox.setChecked(checked);
			selectedBg.setVisibility(checked ? View.VISIBLE : View.GONE);
			// The check area shows only in multiple mode; in single mode a tap on the cell picks
			// the image.
			checkContainer.setVisibility(activity.isMultiple() ? View.VISIBLE : View.GONE);
			// A new listener is made on every bind so it captures this call's position, and a
			// recycled cell toggles the image it now shows.
			checkContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(position);
				}
			});
			// -1 is not MICRO_KIND, so showThumbnail falls back to the MINI_KIND thumbnail.
			ImageUtils.showThumbnail(activity, (ImageCache) image, imageView, -1);
			return convertView;
		}
	}
}
