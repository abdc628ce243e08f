/*
 * Shows a video message as a rounded thumbnail with a video icon in the left bubble. Each left
 * refresh builds a new image load task for the small file, and a click listener bound to the
 * message. A long press opens a one-item menu handled by VideoDeleteDialogListener.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.talnerex.fengwo.Activity.DimenRes;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.image_loader.ImageLoadOptions;
import cn.talnerex.fengwo.service.image_loader.UrlImageLoadTask;

public class BubbleVideo extends BubbleBase {
	static final String TAG = "BubbleVideo";
	private SimpleAsyncImageView mThumb;

	/**
	 * Shared by every instance and built lazily on the first left refresh, using the resources of
	 * the view passed at that time.
	 */
	private static ImageLoadOptions sDisplayConfig;
	
	public BubbleVideo(Context context) {
		this(context, null);
	}
	public BubbleVideo(Context context, BubbleStyle style) {
		super(context, style);
		// The thumbnail layout is inflated into the left content only.
		View content = View.inflate(context, LayoutResIds.view_bubble_thumb, mBubbleLeft.content);
		mThumb = (SimpleAsyncImageView) content.findViewById(ViewIds.saiv_image);
		ImageView icon = (ImageView) content.findViewById(ViewIds.iv_icon);
		icon.setImageResource(DrawableIds.ic_video);
	}
	
	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 6;
	}
	
	@Override
    protected void onLeftViewRefresh(View v, final PNMessage pnMessage) {
		// The task carries both the remote URL and the local path of the small file.
		UrlImageLoadTask task = new UrlImageLoadTask(pnMessage.getSmallFileUrl(), pnMessage.getSmallFilePath());
		if (sDisplayConfig == null) {
			sDisplayConfig = new ImageLoadOptions();
			sDisplayConfig.setCornerRadius(v.getResources().getDimensionPixelOffset(DimenRes.corners_radius));
			sDisplayConfig.setDefaultImageResId(DrawableIds.default_img);
		}
		task.setDisplayConfig(sDisplayConfig);
		mThumb.setImageLoadTask(task);
		// A new listener is set on each refresh so the click always refers to the message
		// currently shown.
		mBubbleLeft.content.setOnClickListener(new VideoClickListener(this, pnMessage));
    }
	
    @Override
    protected boolean onItemLongClick(View v, final PNMessage pnMessage) {
    	CharSequence[] items = new CharSequence[] { getContext().getString(StringResourceIds.shan_chu) };
    	AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
    	builder.setTitle(getContext().getString(StringResourceIds.cao_zuo));
    	builder.setItems(items, new VideoDeleteDialogListener(this, pnMessage));
    	builder.create();
    	builder.show();
        // Returning true consumes the long press without calling the base handler.
        return true;
    }
}
