/*
 * Lays a full-screen pager over the album activity so the user can page through one folder's
 * images, tick them in or out of the selection, and finish from there. show points the panel at a
 * folder and a bucket key; the page adapter, page listener and check listener read those fields,
 * and hide clears the folder. The panel shares the activity's selected map and maxCount.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.app.Activity;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.album.sources.ImageFolder;
import cn.talnerex.fengwo.Activity.media.album.sources.MediaImage;
import cn.talnerex.fengwo.utils.LogUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import uk.co.senab.photoview.PhotoView;

public class ImageViewerPanel {

	String tag = "ShowImageWin";

	HackyViewPager pager;
	AlbumActivity activity;
	private TextView titleView;
	private HorizontaList strip;
	private View rootView = null;
	private ViewerPagerAdapter pagerAdapter = null;
	ImageFolder folder;
	private Button okButton;
	CheckBox checkBox;

	String bucketKey;

	public ImageViewerPanel(Activity activity) {
		super();
		this.activity = (AlbumActivity) activity;
		init();
	}

	private void init() {
		rootView = LayoutInflater.from(activity).inflate(
				LayoutResIds.activity_view_pager, null);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		activity.addContentView(rootView, p);
		strip = (HorizontaList) rootView.findViewById(ViewIds.check_image);
		pager = (HackyViewPager) rootView.findViewById(ViewIds.view_pager);
		titleView = (TextView) rootView.findViewById(ViewIds.title_text);
		checkBox = (CheckBox) rootView.findViewById(ViewIds.image_check_box);
		okButton = (Button) rootView.findViewById(ViewIds.check_ok);
		// The OK button has the id check_ok, so the activity's onClick treats a tap on it as a
		// request to return the selection.
		okButton.setOnClickListener(activity);

		// pageListener is declared further down, but field initializers run before the constructor
		// body, so it is already set here.
		pager.setOnPageChangeListener(pageListener);

		rootView.setVisibility(View.GONE);
		setupPager();
	}

	/**
	 * folder.getPhotoAt(position) must not be null, because its path and URI are read for the log
	 * line before the pager moves.
	 */
	public void show(int position, ImageFolder folder, String bucketKey) {
		this.folder = folder;
		this.bucketKey = bucketKey;

		LogUtils.info(tag, "aBluketId" + bucketKey,
				"  show  " + folder.getPhotoAt(position).getPath(),
				" uri  " + folder.getPhotoAt(position).getUri().toString());

		rootView.setVisibility(View.VISIBLE);

		this.pagerAdapter.notifyDataSetChanged();
		// Moving the pager to the page it already shows fires no page selection, so the title and
		// checkbox are refreshed by hand here. For any other position, ViewerPageListener
		// refreshes them.
		if (position == pager.getCurrentItem()) 
			this.updateTitle(position);
		
		pager.setCurrentItem(position, false);

		strip.setItems(this.activity.getSelected());
		strip.setItemClick(new ViewerItemClick(this));

		refreshFooter();
	}

	public void hide() {
		rootView.setVisibility(View.GONE);
		// With the folder cleared, the panel must be shown again before the pager or the check
		// listener reads it.
		this.folder = null;
	}

	/**
	 * 设置ViewPager的一些属性
	 */
	private void setupPager() {
		// Until the first show, pages come from the folder that ImageManager.getFolder returns.
		folder = ImageManager.getFolder();
		pagerAdapter = new ViewerPagerAdapter(this, activity);
		pager.setAdapter(pagerAdapter);
	}

	public void loadImage2(String path, final PhotoView photoView,
			final ProgressBar progressBar) {
		// Full-size views skip both caches and are decoded scaled to the 480 by 800 target in
		// RGB_565 at 2 bytes per pixel, so a 480 by 800 bitmap takes 768,000 bytes.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(DrawableIds.dauft_image)
				.showImageForEmptyUri(DrawableIds.dauft_image)
				.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoader loader = ImageLoader.getInstance();
		String url = ImageDownloader.Scheme.FILE.wrap(path);
		loader.loadImage(url, new ImageSize(480, 800), options, new ImageLoadCallback(this, progressBar, photoView));
	}

	ViewPager.OnPageChangeListener pageListener = new ViewerPageListener(this);

	final void updateTitle(int position) {
		// Position 2 of 12 pages shows "3/12".
		titleView.setText((position + 1) + "/" + this.pagerAdapter.getCount());
		checkBox.setEnabled(true);

		// The listener is detached while the box is set to match the selection, so this sync is
		// not handled as a user toggle.
		checkBox.setOnCheckedChangeListener(null);
		MediaImage image = folder.getPhotoAt(position);

		if (image != null) {
			long id = ContentUris.parseId(image.getUri());
			LogUtils.info(tag, "image" + image.getPath(),
					"  checked  " + activity.getSelected().containsKey(id));
			checkBox.setChecked(this.activity.getSelected().containsKey(id));
		} else {
			checkBox.setChecked(false);
			checkBox.setEnabled(false);
		}

		checkBox.setOnCheckedChangeListener(checkListener);
	}

	CompoundButton.OnCheckedChangeListener checkListener = new SelectCheckListener(this);

	public boolean isShowing() {
		return rootView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Called after each selection change made from the viewer, so that its strip and OK button
	 * match the shared map.
	 */
	final void refreshFooter() {
		this.strip.render();
		okButton.setEnabled(this.activity.getSelected().size() > 0);
		okButton.setText(activity.getString(StringResourceIds.wan_cheng_1d_2d,
				this.activity.getSelected().size(), this.activity.getMaxCount()));
	}

}
