/*
 * Fills a goods image grid. bindView shows a thumbnail for a real item (goods id other than -1) or
 * a placeholder for id -1, and toggles a selection mark using the subclass's isSelected. When
 * RemoteApi reports the large image's request as cached, bindView shows a ProgressWheel and starts
 * downloading the image to a storage path, with progress reported through GoodsDownloadListener.
 * The wheel's tag holds the path it tracks, and the listener uses it to drop callbacks meant for
 * an earlier item.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.talnerex.fengwo.Activity.ColorIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.ProgressWheel;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.GoodsAttachInfo;
import cn.talnerex.fengwo.model.GoodsInfo;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.image_loader.GoodsImageLoadTask;

public abstract class GoodsImageAdapter extends BaseListAdapter<GoodsInfo> {
	/**
	 * Plain settings for callers and subclasses; a placeholderResId of 0 means no placeholder
	 * image is set.
	 */
	private int position;
	private int placeholderResId;
	public GoodsImageAdapter(Context context) {
		super(context);
	}
	
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPlaceholderResId() {
		return placeholderResId;
	}

	public void setPlaceholderResId(int placeholderResId) {
		this.placeholderResId = placeholderResId;
	}

	@Override
	public View newView(LayoutInflater inflater, final int position, GoodsInfo item,
			ViewGroup parent) {
		View root = View.inflate(getContext(), LayoutResIds.view_background_down, null);
		GoodsViewHolder holder = new GoodsViewHolder(this);
		holder.image = (SimpleAsyncImageView) root.findViewById(ViewIds.image_view);
		holder.progress = (ProgressWheel) root.findViewById(ViewIds.progress_wheel);
		holder.selectedMark = (ImageView) root.findViewById(ViewIds.selected);
		root.setTag(holder);
		return root;
	}

	@Override
	public void bindView(final View view, final int position, final GoodsInfo item) {
		GoodsViewHolder holder = (GoodsViewHolder) view.getTag();
		
		// Computed for every item, including id -1, because isSelected receives it either way.
		String path = SdCardManager.getGoodsPath(
				GoodsAttachInfo.TYPE_LARGE_IMAGE,
				item.getGoodsId());
		
		if (item.getGoodsId() != -1) {
			holder.image.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
			// Requires the item to have at least one thumbnail attachment.
			holder.image.setImageLoadTask(new GoodsImageLoadTask(null, 
					item.getAttachs().get(GoodsAttachInfo.TYPE_THUMBNAIL_IMAGE).get(0)  ));
		} else {
			// An Integer tag never equals a path string, so any pending download callbacks for
			// this wheel are ignored.
			holder.progress.setTag(-1);
			if (holder.progress.getVisibility() != View.GONE) {
				holder.progress.setVisibility(View.GONE);
			}
			// Zero means no placeholder: the image gets only a solid background color.
			if (getPlaceholderResId() == 0) {
				holder.image.setBackgroundColor(getContext().getResources().getColor(ColorIds.color_ffebebeb));
			} else {
				holder.image.setImageResource(getPlaceholderResId());
				holder.image.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
			}
		}
		
		if(isSelected(item, path)){
			if(holder.selectedMark.getVisibility() != View.VISIBLE){
				holder.selectedMark.setVisibility(View.VISIBLE);
			}
		}else{
			if(holder.selectedMark.getVisibility() != View.GONE){
				holder.selectedMark.setVisibility(View.GONE);
			}
		}
		
		boolean progressDismissed = false;
		if (item.getGoodsId() != -1) {
			
			GoodsAttachInfo bigAttach = item.getAttachs().get(GoodsAttachInfo.TYPE_LARGE_IMAGE).get(0);
			String url = RemoteApi.getGoodsAttachUrl(bigAttach);
			// A download starts only when RemoteApi reports the request as cached; otherwise the
			// wheel is hidden further down.
			if (RemoteApi.isRequestCached(url)) {
				
				if (holder.progress.getVisibility() != View.VISIBLE) {
					holder.progress.setVisibility(View.VISIBLE);
				}
				// Progress resets to 0 only when the wheel starts tracking a different path, so
				// rebinding the same item keeps its current progress.
				if (!path.equals(holder.progress.getTag()) ) {
					holder.progress.setProgress(0);
					holder.progress.setTag(path);
				}
				RemoteApi.getInstance().downloadGoodsAttachJpeg(null, bigAttach, path, -1, -1,
						new GoodsDownloadListener(this, holder.progress));
				progressDismissed = false;
			} else {
				progressDismissed = true;
			}
				
		}
		// For a real item without a cached request the wheel is hidden here; for id -1 it was
		// already hidden above.
		if ( progressDismissed && holder.progress.getVisibility() != View.GONE) {
			holder.progress.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Decides whether an item shows the selection mark; path is the item's large-image storage
	 * path.
	 */
	protected abstract boolean isSelected(GoodsInfo item, String path);
	
}
