/*
 * Shows the device's photo albums as a list and builds that list on a worker thread.
 * onActivityCreated reuses the bucket map cached by AlbumActivity, or starts an empty one, and
 * then starts LoaderThread, which runs scanAlbums off the UI. The scan fills the shared map and
 * posts LoadedResultRunnable or EmptyResultRunnable through the handler, so onAlbumsLoaded updates
 * the views on the handler's thread. The adapter reads albumList, a copy of the map's values that
 * refreshAdapter rebuilds. The volatile loaded flag is cleared by startLoading and set by
 * onAlbumsLoaded, and it is checked between folders so that a running scan stops once results are
 * applied.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.album.sources.ImageFolder;
import cn.talnerex.fengwo.utils.LogUtils;

public class AlbumListFragment extends Fragment implements SelectionListener {

	private static String TAG = "ImagesListFragment";
 
	/**
	 * Maps bucket id to bucket. When it is created here it is a LinkedHashMap, so the recent
	 * bucket, inserted first, stays at the top of the list.
	 */
	HashMap<String, ImageBucket> albums;
 
	AlbumAdapter adapter;
 
	ListView listView;
 
	AlbumActivity activity;
 
	View emptyView;
 
	public boolean firstLoad;
 
	private List<ImageBucket> albumList;
 
	private View waitView;
 
	private Thread loaderThread;
 
	private Handler handler = new Handler();
	
	volatile boolean loaded = false;
  
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtils.debug(TAG, "onActivityCreated");
		activity = (AlbumActivity) getActivity();
		activity.setState(-1);
		activity.setSelectionListener((SelectionListener) this);
		albums = activity.getBuckets();
		// No cached buckets means this is the first scan: the wait view shows until
		// onAlbumsLoaded, and the scan will add the recent bucket.
		if (albums == null) {
			firstLoad = true;
			albums = new LinkedHashMap<String, ImageBucket>();
			// This relies on onViewCreated having already looked up waitView and listView.
			waitView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
			waitView.setVisibility(View.GONE);
		}
		albumList = new ArrayList<ImageBucket>();
		albumList.addAll(albums.values());
		adapter = new AlbumAdapter(getActivity(), albumList);
		listView.setAdapter(adapter);
		startLoading();
	}

	private void startLoading() {
		loaded = false;
		loaderThread = new LoaderThread(this, "GalleryPicker Worker");
		loaderThread.start();
	}

	final void runLoader() {
		if (!loaded) {
			loadAlbums();
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResIds.view_images_list, null);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView = (ListView) view.findViewById(ViewIds.listView1);
		emptyView = view.findViewById(ViewIds.no_images);
		waitView = view.findViewById(ViewIds.wait_view);
		listView.setOnItemClickListener(new AlbumClickListener(this));
		super.onViewCreated(view, savedInstanceState);
	}

	private void loadAlbums() {
		scanAlbums(albums);
	}

	private void scanAlbums(Map<String, ImageBucket> buckets) {
		if (!loaded) {
			// A null bucket id queries without a bucket filter. Its result supplies both the
			// recent bucket's cover and the map from bucket id to name.
			ImageFolder allPhotos = queryPhotos(null, activity.getContentResolver());
			if (allPhotos.getCount() < 1) {
				handler.post(new EmptyResultRunnable(this));
			} else {
				if (firstLoad) {
					ImageBucket info = new ImageBucket(activity.getString(StringResourceIds.zui_jin_zhao_pian), ImageBucket.RECENT_BUCKET_ID);
					info.setCover(allPhotos.getPhotoAt(0));
					// The recent bucket's count is capped at MAX_SELECTION: 250 photos give 100,
					// and 40 photos give 40.
					if (allPhotos.getCount() < ImageBucket.MAX_SELECTION) {
						info.setCount(allPhotos.getCount());
					} else {
						info.setCount(ImageBucket.MAX_SELECTION);
					}
					buckets.put(ImageBucket.RECENT_BUCKET_ID, info);
				}

				HashMap<String, String> albums = allPhotos.getBuckets();
				// The folder is closed only after the cover and the bucket map have been read from
				// it.
				allPhotos.close();
				for (Map.Entry<String, String> entry : albums.entrySet()) {
					// This is checked for each folder, so once loaded is set the scan returns
					// without posting any result.
					if (!loaded) {
						LogUtils.debug(TAG, " key " + entry.getKey() + " values " + entry.getValue());
						String bucketId = entry.getKey();
						if (bucketId != null) {
							ImageFolder folder = queryPhotos(bucketId, activity.getContentResolver());
							if (folder.getCount() > 0) {
								// Existing buckets are reused, so their selected count survives a
								// rescan. Folders with no photos are skipped, which leaves any
								// earlier entry for them unchanged.
								ImageBucket info = buckets.get(bucketId);
								if (info == null) {
									info = new ImageBucket(entry.getValue(), entry.getKey());
								}
								info.setCount(folder.getCount());
								info.setCover(folder.getPhotoAt(0));
								buckets.put(bucketId, info);
								folder.close();
							}
						}
					} else {
						return;
					}
				}
				handler.post(new LoadedResultRunnable(this));
			}
		}
	}

	protected void onAlbumsLoaded() {
		loaded = true;
		activity.setBuckets(albums);
		waitView.setVisibility(View.GONE);
		// An empty map shows the empty view and leaves the list hidden, and firstLoad stays true
		// in that case.
		if (albums.size() < 1) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			refreshAdapter();
			firstLoad = false;
		}
	}

	/**
	 * The adapter holds albumList itself, so the list is cleared and refilled from the map rather
	 * than replaced.
	 */
	private void refreshAdapter() {
		albumList.clear();
		albumList.addAll(albums.values());
		adapter.notifyDataSetChanged();
	}

	private ImageFolder queryPhotos(String bucketId, ContentResolver resolver) {
		return ImageManager.queryImages(resolver, buildQueryParam(bucketId));
	}
    
	private ImageManager.ImageListParam buildQueryParam(String bucketId) {
		return ImageManager.createParam(ImageManager.DataLocation.EXTERNAL, 1, 2, bucketId);
	}

	/**
	 * Any selection change rebuilds the rows so the badges reflect the buckets' current selected
	 * counts; uri and added are not used.
	 */
	public void onSelectChanged(Uri uri, boolean added) {
		refreshAdapter();
	}
}
