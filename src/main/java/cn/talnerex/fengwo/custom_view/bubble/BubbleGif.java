/*
 * Shows a gif message as a thumbnail on the received side only. Each left refresh builds a
 * UrlImageLoadTask from the message's small file URL and path and hands it to the thumbnail view.
 * Display options are shared across all instances in a static field created on first use. A click
 * opens a GifPreviewClickListener for that message, and a long press offers only delete.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import cn.talnerex.fengwo.Activity.DimenRes;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.image_loader.ImageLoadOptions;
import cn.talnerex.fengwo.service.image_loader.UrlImageLoadTask;

/**
 * gif 消息的气泡
 */
public class BubbleGif extends BubbleBase {
	static final String TAG = "BubbleGif";
	
	private SimpleAsyncImageView mThumb;

	public BubbleGif(Context context) {
		this(context, null);
	}
	
	public BubbleGif(Context context, BubbleStyle style){
		super(context, style);
		
		// With a parent, View.inflate returns that parent, so the lookup searches the left content
		// frame.
		View thumbContainer = View.inflate(context, LayoutResIds.view_bubble_thumb, mBubbleLeft.content);
		mThumb = (SimpleAsyncImageView) thumbContainer.findViewById(ViewIds.saiv_image);
	}	
	
	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 11;
	}
	
	@Override
	protected void onLeftViewRefresh(View contentView, PNMessage message) {
		UrlImageLoadTask loadTask = new UrlImageLoadTask(message.getSmallFileUrl(), message.getSmallFilePath());
		// Built lazily from the first refreshed row's resources, then reused by every BubbleGif,
		// so later changes to the corner dimension are not picked up.
		if (sDisplayConfig == null) {
			sDisplayConfig = new ImageLoadOptions();
			Resources res = contentView.getResources();
			sDisplayConfig.setCornerRadius((float) res.getDimensionPixelOffset(DimenRes.corners_radius));
			sDisplayConfig.setDefaultImageResId(DrawableIds.default_img);
		}
		loadTask.setDisplayConfig(sDisplayConfig);
		mThumb.setImageLoadTask(loadTask);
		
		// A new listener per refresh binds the click to the current message.
		mBubbleLeft.content.setOnClickListener(new GifPreviewClickListener(this, message));
	}
	
	@Override
	protected boolean onItemLongClick(View view, PNMessage message) {
		CharSequence[] selectionList = {getContext().getString(StringResourceIds.shan_chu)};
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(StringResourceIds.cao_zuo));
		//为对话框设置多个列表项
		builder.setItems(selectionList, new DeleteGifDialogListener(this, message));
		builder.create();
		builder.show();
		return true;
	}
	
	/**
	 * Shared by all instances; null until the first left refresh.
	 */
	private static ImageLoadOptions sDisplayConfig;
}
