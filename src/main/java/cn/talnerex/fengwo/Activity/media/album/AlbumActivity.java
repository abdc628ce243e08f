/*
 * Runs an image picker that a caller starts for a result with a maximum count. An album list
 * fragment fills the container first, and choosing an album swaps in a bucket fragment on the back
 * stack; an ImageViewerPanel can be laid over both. The selected map, the bucket map and the
 * selection listener live here and are shared with the fragments, the viewer and the thumbnail
 * strips, which read them through the getters and shrink the selection through deselect. The OK
 * button returns the selected images as a list of MRL.Image, in the map's insertion order.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.MRL;
import cn.talnerex.fengwo.Activity.media.album.sources.MediaImage;
import cn.talnerex.fengwo.service.image_loader.NetworkImageDownloader;
import cn.talnerex.fengwo.utils.LogUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AlbumActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String TAG = "AlbumActivity";
	/**
	 * LIST_STATE and BUCKET_STATE are the two states updateHeader draws a title for; with any
	 * other value it updates only the OK button.
	 */
	public static final int LIST_STATE = -1;
	public static final int BUCKET_STATE = 0;

	private TextView titleView;
	private Button leftButton;
	private Button rightButton;
	private ImageView leftImage;
	private Button okButton;
	private HorizontaList selectedStrip;

	private int state = -1;
	private String bucketId;
	/**
	 * Keyed by bucket id. It must be filled through setBuckets before a bucket header is drawn or
	 * an item is deselected, because updateHeader and deselect both look buckets up here.
	 */
	LinkedHashMap<String, ImageBucket> buckets;
	/**
	 * Keyed by the media id that ContentUris.parseId takes from each image's content URI. The
	 * viewer tests membership with that id, so AlbumItem ids must use the same value. The
	 * LinkedHashMap keeps insertion order for the strip and the result.
	 */
	Map<Long, AlbumItem> selected;
	SelectionListener selectionListener;

	private ImageViewerPanel viewer;

	/**
	 * Read from the max_count extra with a default of 9. A value of 1 switches the screen to
	 * single-choice mode.
	 */
	private int maxCount;

	private boolean multiple = true;

	private View selectView;

	/**
	 * The caller gets the picked images back in onActivityResult under the extra "mrls" with
	 * RESULT_OK.
	 */
	public static void start(Activity activity, int requesstCode, int maxCount) {
		Intent intent = new Intent(activity, AlbumActivity.class);
		intent.putExtra("max_count", maxCount);
		activity.startActivityForResult(intent, requesstCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The global image loader is configured before any fragment can ask for a thumbnail.
		initImageLoader(getBaseContext());

		selected = new LinkedHashMap<Long, AlbumItem>();

		maxCount = getIntent().getIntExtra("max_count", 9);
		if (maxCount < 1)
			finish();

		// With maxCount 1, multiple is false and initViews hides the select view. With 2 or more
		// the select view stays shown.
		multiple = !(maxCount <= 1);

		setContentView(LayoutResIds.activity_image_album);
		initViews();

		openAlbumList();
	}

	private void initViews() {
		leftButton = (Button) findViewById(ViewIds.sys_header_btn_left);
		rightButton = (Button) findViewById(ViewIds.sys_header_btn_right);
		leftImage = (ImageView) findViewById(ViewIds.sys_header_img_left);
		titleView = (TextView) findViewById(ViewIds.sys_header_title);
		okButton = (Button) findViewById(ViewIds.check_ok);
		selectView = findViewById(ViewIds.select_view);
		leftImage.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		if (!multiple) {
			selectView.setVisibility(View.GONE);
		}

		selectedStrip = (HorizontaList) findViewById(ViewIds.check_image);
		// A tap on a strip thumbnail deselects that image through AlbumItemClick.
		selectedStrip.setItemClick(new AlbumItemClick(this));
	}

	public void setState(int state) {
		this.state = state;
		updateHeader(state);
	}

	/**
	 * Draws the header for the given state, and the OK button for the current selection. In
	 * BUCKET_STATE the bucketId that showBucket stores must be a key in buckets.
	 */
	void updateHeader(int state) {
		if (state == LIST_STATE) {
			titleView.setText(getString(StringResourceIds.zhao_pian));
			leftButton.setVisibility(View.GONE);
			leftImage.setVisibility(View.VISIBLE);
		} else if (state == BUCKET_STATE) {
			leftButton.setVisibility(View.VISIBLE);
			leftImage.setVisibility(View.GONE);

			ImageBucket bucket = this.buckets.get(bucketId);
			// A bucket named Camera with 3 of its 20 images selected shows "Camera 3/20". With
			// none selected, only the name shows.
			StringBuffer b = new StringBuffer(bucket.getName());
			if (bucket.getSelectedCount() > 0) {
				b.append(" ");
				b.append(String.format("%d/%d", bucket.getSelectedCount(), bucket.getCount()));
			}
			titleView.setText(b.toString());
		}
		// The button text is formatted from the selected count and maxCount, so 2 chosen under a
		// limit of 9 passes 2 and 9.
		okButton.setEnabled(selected.size() > 0);
		okButton.setText(getString(StringResourceIds.wan_cheng_1d_2d,
				selected.size(), maxCount));
	}

	/**
	 * Called after a change to selected so that the header counts, the OK button and the strip all
	 * match the map. The strip is handed this same map instance, not a copy.
	 */
	public void refreshSelection() {
		updateHeader(state);
		selectedStrip.setItems(this.selected);
		selectedStrip.render();
		selectedStrip.scrollToEnd();
	}

	/**
	 * bucketId is stored before updateHeader runs, because the header looks the bucket up by it.
	 * The fragment receives the same id under "bucketId".
	 */
	public void showBucket(ImageBucket bucket) {
		BucketFragment fragment = new BucketFragment();
		Bundle b = new Bundle();
		this.bucketId = bucket.getBucketId();
		b.putString("bucketId", bucket.getBucketId());
		fragment.setArguments(b);

		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(ViewIds.album_container, fragment);
		// The back-stack entry lets Back return from a bucket to the album list.
		transaction.addToBackStack((String) null);
		transaction.commit();

		state = BUCKET_STATE;
		updateHeader(state);
	}
	
	public void openAlbumList() {
		// The list is added without a back-stack entry, so Back from the list leaves the activity.
		AlbumListFragment fragment = new AlbumListFragment();
		getSupportFragmentManager().beginTransaction().add(ViewIds.album_container, fragment)
				.commit();
		state = LIST_STATE;
	}

	public HashMap<String, ImageBucket> getBuckets() {
		return this.buckets;
	}

	/**
	 * Callers must pass a LinkedHashMap; any other HashMap makes this cast throw
	 * ClassCastException.
	 */
	public void setBuckets(HashMap<String, ImageBucket> buckets) {
		this.buckets = (LinkedHashMap<String, ImageBucket>) buckets;
	}

	public Map<Long, AlbumItem> getSelected() {
		return selected;
	}

	public void setSelected(Map<Long, AlbumItem> selected) {
		this.selected = selected;
	}

	@Override
	public void onBackPressed() {
		// Back first closes the viewer overlay if it is up. Only otherwise does it pop the
		// fragment stack or finish.
		if (viewer != null && viewer.isShowing())
			viewer.hide();
		else {
			updateHeader(state);
			super.onBackPressed();
		}
	}

	/**
	 * Each selected AlbumItem becomes an MRL.Image carrying its file path, display name and
	 * content URI string, in map order.
	 */
	public void finishWithResult() {
		ArrayList<MRL.Image> mrls = new ArrayList<MRL.Image>();

		for (Map.Entry<Long, AlbumItem> entry : this.selected.entrySet()) {
			AlbumItem item = entry.getValue();
			MediaImage image = item.getImage();
			MRL.Image mrl = new MRL.Image();
			mrl.setFilePath(image.getPath());
			mrl.setName(image.getDisplayName());
			mrl.setUrl(image.getUri().toString());
			mrls.add(mrl);
		}

		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("mrls", mrls);
		this.setResult(RESULT_OK, intent);
		finish();
	}

	void goBack() {
		onBackPressed();
	}

	void close() {
		finish();
	}

	@Override
	public void onClick(View v) {
		// The left text button acts like Back and the right one finishes without a result. OK
		// returns the selection. The left image finishes with result code 1, which is
		// RESULT_FIRST_USER and differs from both RESULT_OK and RESULT_CANCELED.
		int id = v.getId();
		if (id == ViewIds.sys_header_btn_left)
			goBack();
		else if (id == ViewIds.sys_header_btn_right)
			close();
		else if (id == ViewIds.check_ok) {
			finishWithResult();
		} else if (id == ViewIds.sys_header_img_left) {
			setResult(1);
			finish();
		}
	}

	public SelectionListener getSelectionListener() {
		return selectionListener;
	}

	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public ImageViewerPanel getViewer() {
		return viewer;
	}

	public void setViewer(ImageViewerPanel viewer) {
		this.viewer = viewer;
	}

	public int getMaxCount() {
		return maxCount;
	}

	void initImageLoader(Context ctx) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		int m = am.getMemoryClass();
		LogUtils.info(TAG, " can use Memory   " + m);
		// a quarter of the app's memory class, in bytes
		int memClass = m * 1024 * 1024 / 4;

		// With a memory class of 64 MB, the memory cache gets 64 × 1024 × 1024 / 4 = 16,777,216
		// bytes. The default options show one placeholder drawable while loading, on failure and
		// for an empty URI, and decode to RGB_565.
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(DrawableIds.dauft_image)
				.showImageOnFail(DrawableIds.dauft_image)
				.showImageOnLoading(DrawableIds.dauft_image).cacheInMemory(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Bitmaps kept in memory are capped at 480 by 800. The disk cache is 20,971,520 bytes,
		// which is 20 × 1024 × 1024. Cached files are named by the MD5 of their URI and fetched
		// through NetworkImageDownloader.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				ctx)
				.memoryCacheExtraOptions(480, 800)
				.memoryCache(new LruMemoryCache(memClass))
				.memoryCacheSize(memClass).memoryCacheSizePercentage(13)
				.diskCacheSize(20971520)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.imageDownloader(new NetworkImageDownloader(ctx))
				.defaultDisplayImageOptions(displayOptions).build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
			long id) {
		// Any AdapterView that reports clicks here must hold AlbumItem entries. A click deselects
		// the item and tells the selection listener it is now unchecked.
		AlbumItem item = (AlbumItem) adapterView
				.getItemAtPosition(position);
		
		if (item != null) {
			deselect(item.getId());

			if (selectionListener != null) {
				selectionListener.onSelectChanged(item.getImage().getUri(), false);
			}
		}
	}

	/**
	 * The id must be in selected, and its item's bucket must be in buckets. That bucket's selected
	 * count drops by one before the header and strip are redrawn.
	 */
	public void deselect(long id) {
		AlbumItem item = this.selected.remove(id);
		ImageBucket b = this.buckets.get(item.getBucketId());
		b.setSelectedCount(b.getSelectedCount() - 1);
		refreshSelection();
	}

	public boolean isMultiple() {
		return multiple;
	}

	public void showToast(int textId, int duration) {
		Toast.makeText(this, textId, duration).show();
	}
}
