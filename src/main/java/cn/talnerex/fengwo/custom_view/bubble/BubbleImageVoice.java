/*
 * Shows a thumbnail bubble with a fixed image-voice icon, set up only in the left content. Each
 * left refresh builds a NoOpImageLoadTask from the message's small-file path and applies a display
 * configuration shared by every instance. It then installs a fresh click listener bound to that
 * message. The long-click menu offers the single shan_chu item.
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
import cn.talnerex.fengwo.service.image_loader.NoOpImageLoadTask;

public class BubbleImageVoice extends BubbleBase {

	static final String TAG = BubbleImageVoice.class.getSimpleName();
    /**
     * Static and created lazily on the first left refresh, then reused by all instances. Its
     * corner radius comes from the corners_radius dimension of whichever view was refreshed first.
     */
    private static ImageLoadOptions sDisplayConfig;
    private SimpleAsyncImageView mThumb;

    public BubbleImageVoice(Context context) {
		this(context, null);
	}
	
	public BubbleImageVoice(Context context, BubbleStyle style) {
		super(context, style);
		// Passing the left content as root attaches the layout there and returns that root, so the
		// lookups below search inside the left content.
		View view = View.inflate(context, LayoutResIds.view_bubble_thumb, mBubbleLeft.content);
        this.mThumb = (SimpleAsyncImageView) view.findViewById(ViewIds.saiv_image);
        ImageView icon = (ImageView) view.findViewById(ViewIds.iv_icon);
        icon.setImageResource(DrawableIds.ic_image_voice);
    }
	
	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 7;
	}

	@Override
	protected void onLeftViewRefresh(View convertView, PNMessage message) {
		NoOpImageLoadTask loadTask  = new NoOpImageLoadTask(message.getSmallFilePath());
        if (sDisplayConfig == null) {
            sDisplayConfig = new ImageLoadOptions();
            int dis = convertView.getResources().getDimensionPixelOffset(DimenRes.corners_radius);
            sDisplayConfig.setCornerRadius((float) dis);
            sDisplayConfig.setDefaultImageResId(DrawableIds.default_img);
        }

        loadTask.setDisplayConfig(sDisplayConfig);
        this.mThumb.setImageLoadTask(loadTask);

        // A new listener is made on each refresh, so a click always carries the message now bound
        // to this view.
        this.mBubbleLeft.content
         .setOnClickListener(new BubbleImageVoiceClickListener(this, message));
	}

	@Override
	protected boolean onItemLongClick(View v, final PNMessage message) {
		CharSequence[] items = new CharSequence[] {
				getContext().getString(StringResourceIds.shan_chu)};
		
        AlertDialog.Builder build = new AlertDialog.Builder(getContext());
        build.setTitle(getContext().getString(StringResourceIds.cao_zuo));
        build.setItems(items, new BubbleImageVoiceMenuListener(this, message));
        build.create();
        build.show();
		return true;
	}
}
