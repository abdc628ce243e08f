/*
 * Plain field holder for one detail page; every field is public and set by whoever builds the
 * page.
 */
package cn.talnerex.fengwo.custom_view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The views of one FindDetailView page that the post pager fills: image, author, text, counts,
 * comment list and its loading view.
 */
public class DetailProgressHolder {

    public SimpleAsyncImageView imageView;
    public SimpleAsyncImageView avatarView;
    public ProgressWheel progressWheel;
    public ListView commentListView;
    public TextView contentView;
    public TextView positionView;
    public TextView readNumView;
    public TextView countView;
    public TextView commitTimeView;
    public TextView invalidTimeView;
    public TextView activityDateView;
    public View commentButton;
    public View topicTagButton;
    public View channelButton;
    /**
     * Shown in the comment list's place while comments load.
     */
    public FindCommentEmptyView loadingView;
}
