/*
 * Shows the selected images as a row of thumbnails that scrolls sideways. The owner passes the
 * selection map with setItems and a click handler with setItemClick, then calls render, which
 * rebuilds every thumbnail view from the map each time.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.album.sources.ImageCache;

import java.util.ArrayList;
import java.util.Map;

public class HorizontaList extends HorizontalScrollView {

	LinearLayout container;
	ItemClickListener itemClick;

	private Map<Long, AlbumItem> items;
	private ArrayList<AlbumItem> itemList;

	public HorizontaList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HorizontaList(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// A HorizontalScrollView takes only one direct child, so all thumbnails go into this
		// single horizontal LinearLayout.
		container = new LinearLayout(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		container.setOrientation(LinearLayout.HORIZONTAL);
		itemList = new ArrayList<AlbumItem>();
		this.addView(container, lp);
	}

	public Map<Long, AlbumItem> getItems() {
		return items;
	}

	public void setItems(Map<Long, AlbumItem> items) {
		this.items = items;
	}

	public void render() {
		// Nothing is drawn until a click handler is set. Items must also be set, since their
		// values are read here.
		if (itemClick != null) {
			container.removeAllViews();
			itemList.clear();
			// The snapshot list fixes the order for the loop; with a LinkedHashMap, thumbnails
			// appear in insertion order.
			itemList.addAll(this.items.values());
			for (int i = 0; i < itemList.size(); i++) {
				final AlbumItem item = itemList.get(i);
				View v = LayoutInflater.from(getContext()).inflate(
						LayoutResIds.view_select_image_item, null);
				container.addView(v);

				v.setOnClickListener(new StripItemClick(this, item));

				ImageView imageView = (ImageView) v.findViewById(ViewIds.select_iamge);
				// Each item's MediaImage must also be an ImageCache, or this cast throws.
				ImageUtils.showThumbnail(getContext(),
						(ImageCache) item.getImage(), imageView, -1);
			}

			container.invalidate();
			// Posting queues the task on the UI thread so it runs after the new children can be
			// laid out.
			container.post(new AfterRenderTask(this));
		}
	}

	public void scrollToEnd() {
		this.fullScroll(View.FOCUS_RIGHT);
	}

	public ItemClickListener getItemClick() {
		return itemClick;
	}

	public void setItemClick(ItemClickListener itemClick) {
		this.itemClick = itemClick;
	}
}
