/*
 * Renders image messages as chat bubbles, with one inflated image layout added to the left content
 * and one to the right content. Each refresh gives the message to a MessageImageLoadTask for the
 * thumbnail and stores it in a single click listener shared by both sides. On the right side, the
 * refresh also looks up a pending upload by the message's large-file path. While an entry exists,
 * it shows the progress bar and attaches the upload listener. Long clicks open a menu, and resend
 * queues a BubbleImageDownloadTask for messages whose state is -1.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.image_loader.MessageImageLoadTask;
import cn.talnerex.fengwo.service.upload.CacheEntry;
import cn.talnerex.fengwo.service.upload.ProgressListener;
import cn.talnerex.fengwo.utils.StringUtils;

public class BubbleImage extends BubbleBase {

	/**
	 * Created once in the constructor around the right side's progress bar, then attached to
	 * whichever pending upload entry matches the message being shown.
	 */
	private ProgressListener mUploadListener = null;
    private BubbleImageViewHolder mLeftContent = new BubbleImageViewHolder(this);
    private BubbleImageViewHolder mRightContent = new BubbleImageViewHolder(this);
    /**
     * One listener serves both sides, and every left or right refresh overwrites its message
     * field. It therefore holds the message from the most recent refresh, whichever side that was.
     */
    private BubbleImageClickListener mImageClickListener;

    static String TAG = BubbleImage.class.getSimpleName();
    
	public BubbleImage(Context context) {
		this(context, null);
	}
	
	public BubbleImage(Context context, BubbleStyle style) {
		super(context, style);

        View view = View.inflate(context, LayoutResIds.view_bubble_image, null);
        this.mLeftContent.imageView = ( SimpleAsyncImageView ) view.findViewById(ViewIds.sms_image);
        // FIT_XY stretches the loaded image to the view's bounds without keeping its aspect ratio.
        this.mLeftContent.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.mLeftContent.progressBar = (ProgressBar) view.findViewById(ViewIds.progress_bar);
        this.mBubbleLeft.content.addView(view);

        view = View.inflate(context, LayoutResIds.view_bubble_image, null);
        this.mRightContent.imageView = ( SimpleAsyncImageView ) view.findViewById(ViewIds.sms_image);
        this.mRightContent.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.mRightContent.progressBar = (ProgressBar) view.findViewById(ViewIds.progress_bar);
        this.mBubbleRight.content.addView(view);

        this.mUploadListener = new ImageProgressCallback(this, mRightContent.progressBar);
        this.mImageClickListener = new BubbleImageClickListener(this);
        this.mBubbleRight.content.setOnClickListener(mImageClickListener);
        this.mBubbleLeft.content.setOnClickListener(mImageClickListener);
    }
	
	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 2;
	}

	@Override
	protected void onLeftViewRefresh(View v, PNMessage message) {
        // A blank small-file path skips the load, so the image view keeps whatever it showed
        // before.
        if (!StringUtils.isBlank(message.getSmallFilePath())) {
            MessageImageLoadTask loadTask = new MessageImageLoadTask(message);
            this.mLeftContent.imageView.setImageLoadTask(loadTask);
        }
        this.mImageClickListener.message = message;
		super.onLeftViewRefresh(v, message);
	}

	@Override
	protected void onRightViewRefresh(View v, PNMessage message) {
        if (!StringUtils.isBlank(message.getSmallFilePath())) {
            MessageImageLoadTask loadTask = new MessageImageLoadTask(message);
            this.mRightContent.imageView.setImageLoadTask(loadTask);
        }
        this.mImageClickListener.message = message;
        String largeFilePath = message.getLargeFilePath();
        // The tag is set before the upload lookup, so the bar always carries the large-file path
        // of the message now bound, even when no upload is pending.
        this.mRightContent.progressBar.setTag(largeFilePath);
        // Pending uploads are keyed by the large-file path; a null result means no upload is in
        // progress for this message and the bar is hidden.
        CacheEntry uploadEntry = RemoteApi.getInstance().getPendingRequests().get(largeFilePath);
        if (uploadEntry != null) {

            // Visibility is changed only when it differs, which avoids redundant calls on every
            // refresh.
            if (this.mRightContent.progressBar.getVisibility() != View.VISIBLE) {
                this.mRightContent.progressBar.setVisibility(View.VISIBLE);
            }

            // The same listener instance is attached each time, so the entry reports to this
            // bubble's right progress bar.
            uploadEntry.setListener(this.mUploadListener);
        } else {
            if (this.mRightContent.progressBar.getVisibility() != View.GONE) {
                this.mRightContent.progressBar.setVisibility(View.GONE);
            }
        }
		super.onRightViewRefresh(v, message);
	}
	
    public static void setOnItemClick(View view,final PNMessage message) {
        view.setOnClickListener(new PictureClickListener(message));
    }

    @Override
    public void release() {}

	@Override
	protected boolean onItemLongClick(View v, final PNMessage message) {
		CharSequence[] items = null;
        // A state of -1 adds chong_fa after shan_chu, giving two items instead of one;
        // ImageMenuDialogListener receives the clicked position together with the message.
        if (message.getState() == -1) {
            items = new CharSequence[] { getContext().getString(StringResourceIds.shan_chu),
                    getContext().getString(StringResourceIds.chong_fa)};
        } else {
            items = new CharSequence[] { getContext().getString(StringResourceIds.shan_chu)};
        }

        AlertDialog.Builder build = new AlertDialog.Builder(getContext());
        build.setTitle(getContext().getString(StringResourceIds.cao_zuo));
        build.setItems(items, new ImageMenuDialogListener(this, message));
        build.create();
        build.show();
		return true;
	}

    @Override
    protected void resend(PNMessage message) {
        // Only messages in state -1 are resent. If the data service exists and reports it is not
        // connected, the method returns without queueing. If the service is null, or the check
        // throws RemoteException (which is printed), the task is still submitted.
        if (message.getState() == -1) {
            try {
                if (ServiceClient
                        .getInstance().getDataService() != null
                        && !ServiceClient
                        .getInstance().getDataService().isConnected()) {
                    //connectivity exception
                    return;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            ThreadManager.getInstance().submit(new BubbleImageDownloadTask(this, message));

        }
    }
}
