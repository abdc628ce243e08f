/*
 * Shows an animated emoticon: the message content is parsed as JSON into a NamePair, and an
 * unparseable or incomplete pair hides the gif view. A valid pair goes to loadEmoji, which shows
 * the loading bar, cancels any load still pending on that view and starts a GifLoader load. That
 * load's Future is stored in the view's keyed tag so the next refresh can cancel it. A long press
 * offers delete, plus resend for state -1 messages.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.model.NamePair;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.GifLoader;
import cn.talnerex.fengwo.utils.ViewUtils;

import com.tinkling.support.widget.GifImageView;

import java.util.concurrent.Future;

public class BubbleDynamicEmotion extends BubbleBase {
    static final String TAG = "BubbleDynamicEmotion";

    private ViewHolder mLeftViewHolder;

    private ViewHolder mRightViewHolder;

    public BubbleDynamicEmotion(Context context) {
        super(context);
        mLeftViewHolder = new ViewHolder();
        ViewGroup leftContent = mBubbleLeft.content;
        // Inflating with the frame as parent attaches the layout directly, and the search starts
        // from that frame, so left and right ids resolve to their own copies.
        View.inflate(context, LayoutResIds.view_bubble_dynamic_emo, leftContent);
        mLeftViewHolder.gifView = (GifImageView) leftContent.findViewById(ViewIds.gif_view);
        mLeftViewHolder.LoadingBar = leftContent.findViewById(ViewIds.loading_progress);

        mRightViewHolder = new ViewHolder();
        ViewGroup rightContent = mBubbleRight.content;
        View.inflate(context, LayoutResIds.view_bubble_dynamic_emo, rightContent);
        mRightViewHolder.gifView = (GifImageView) rightContent.findViewById(ViewIds.gif_view);
        mRightViewHolder.LoadingBar = rightContent.findViewById(ViewIds.loading_progress);
    }

    @Override
    public void setBubbleStyle(BubbleStyle style) {
    }

    @Override
    public int getShortMessageType() {
        return 101;
    }

    @Override
    public int getMediaType() {
        return 4;
    }

    @Override
    protected void onLeftViewRefresh(View contentView, PNMessage message) {
        final ViewHolder holder = mLeftViewHolder;
        // The content is parsed again on every refresh; nothing is cached between messages.
        NamePair namePair = NamePair.fromJsonString(message.getContent());
        if (namePair == null || namePair.isIncomplete()) {
            ViewUtils.setVisibilityIfChanged(holder.gifView, View.GONE);
            // Clearing the drawable stops a reused row from showing the previous emoticon.
            holder.gifView.setImageDrawable(null);
        } else {
            loadEmoji(holder, namePair);
        }
    }

    @Override
    protected void onRightViewRefresh(View contentView, PNMessage message) {
        final ViewHolder holder = mRightViewHolder;
        NamePair namePair = NamePair.fromJsonString(message.getContent());
        if (namePair == null || namePair.isIncomplete()) {
            ViewUtils.setVisibilityIfChanged(holder.gifView, View.GONE);
            holder.gifView.setImageDrawable(null);
        } else {
            loadEmoji(mRightViewHolder, namePair);
        }
    }

    private void loadEmoji(ViewHolder holder, NamePair namePair) {
        GifImageView view = holder.gifView;
        // The plain tag records which NamePair this view was last asked to show.
        view.setTag(namePair);
        // Loading bar on and gif hidden before the new load starts.
        ViewUtils.setVisibilityIfChanged(holder.LoadingBar, View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(view, View.GONE);
        Future<?> lastLoadImageTask = (Future<?>) view.getTag(ViewIds.view_tag_key);
        // Only a still-pending previous load is cancelled. Passing false means a task that is
        // already running is not interrupted.
        if (lastLoadImageTask != null && !lastLoadImageTask.isCancelled() && !lastLoadImageTask.isDone()) {
            lastLoadImageTask.cancel(false);
        }
        lastLoadImageTask = GifLoader.getInstance().load(namePair, new EmotionImageLoader(holder));
        // Stored under a key so it does not collide with the NamePair kept in the plain tag.
        view.setTag(ViewIds.view_tag_key, lastLoadImageTask);
    }

    @Override
    public void release() {
        // Clears the shared GifLoader singleton, which is not limited to this bubble's loads.
        GifLoader.getInstance().clear();
    }

    @Override
    protected boolean onItemLongClick(View view, PNMessage message) {
        CharSequence[] selectionList;
        // For state -1 the list is [shan_chu, chong_fa]; otherwise it is [shan_chu].
        // ResendDialogListener receives the chosen index.
        if (message.getState() == -1) {
            selectionList = new CharSequence[]{getContext().getString(StringResourceIds.shan_chu), getContext().getString(StringResourceIds.chong_fa)};
        } else {
            selectionList = new CharSequence[]{getContext().getString(StringResourceIds.shan_chu)};
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getString(StringResourceIds.cao_zuo));
        //为对话框设置多个列表项
        builder.setItems(selectionList, new ResendDialogListener(this, message));
        builder.create();
        builder.show();
        // Returning true marks the long press as handled here.
        return true;
    }

    public static class ViewHolder {
        /** 显示 gif 的控件 */
        GifImageView gifView;
        /** “正在加载” */
        View LoadingBar;
    }
}
