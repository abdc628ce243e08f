/*
 * Inflates one header or footer view and switches it between looks driven by
 * PullToRefreshBase.setState. Pull and release show the arrow with different labels and rotations,
 * refreshing swaps the arrow for the spinner, and reset restores the pull look at once. fromEnd
 * picks the bottom labels and starts the arrow half a turn round. The label setters only store
 * text, so a new label shows on the next state call.
 */
package cn.talnerex.fengwo.custom_view.pull2refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;

/**
 * The header (or footer) shown while pulling: an arrow that turns when a release will refresh, a
 * spinner while refreshing, and a label for each state.
 */
public class LoadingLayout extends FrameLayout {

    /**
     * Fixed at construction. It decides both the label set and the base arrow angle.
     */
    private final boolean fromEnd;
    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final TextView textView;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;

    public LoadingLayout(Context context, boolean fromEnd, boolean horizontal) {
        super(context);
        this.fromEnd = fromEnd;
        // Inflates into this layout as root, so the arrow, spinner and text become its children
        // and can be found just below.
        LayoutInflater.from(context).inflate(horizontal ? LayoutResIds.pull_to_refresh_header_horizontal
                : LayoutResIds.pull_to_refresh_header_vertical, this);
        imageView = (ImageView) findViewById(ViewIds.pull_to_refresh_image);
        progressBar = (ProgressBar) findViewById(ViewIds.pull_to_refresh_progress);
        textView = (TextView) findViewById(ViewIds.pull_to_refresh_text);
        pullLabel = context.getString(fromEnd ? StringResourceIds.pull_to_refresh_from_bottom_pull_label
                : StringResourceIds.pull_to_refresh_pull_label);
        releaseLabel = context.getString(fromEnd ? StringResourceIds.pull_to_refresh_from_bottom_release_label
                : StringResourceIds.pull_to_refresh_release_label);
        refreshingLabel = context.getString(fromEnd ? StringResourceIds.pull_to_refresh_from_bottom_refreshing_label
                : StringResourceIds.pull_to_refresh_refreshing_label);
        // Starts in the pull look with the arrow at rest and the spinner gone.
        reset();
    }

    /** Size along the pull direction. */
    int getContentSize(boolean horizontal) {
        // Valid only after a measure pass; PullToRefreshBase.naturalSize measures just before
        // calling this.
        return horizontal ? getMeasuredWidth() : getMeasuredHeight();
    }

    void pullToRefresh() {
        textView.setText(pullLabel);
        // Turns the arrow back to its rest angle over 150 ms.
        imageView.animate().rotation(rotationFor(false)).setDuration(150);
    }

    void releaseToRefresh() {
        textView.setText(releaseLabel);
        // Turns the arrow half a turn from rest over 150 ms.
        imageView.animate().rotation(rotationFor(true)).setDuration(150);
    }

    void refreshing() {
        textView.setText(refreshingLabel);
        imageView.clearAnimation();
        imageView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    void reset() {
        textView.setText(pullLabel);
        // Cancels any running rotation first, so a late animation frame cannot overwrite the angle
        // set on the next line.
        imageView.animate().cancel();
        imageView.setRotation(rotationFor(false));
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private float rotationFor(boolean release) {
        // The header rests at 0 and reaches 180 when ready to release; the footer rests at 180 and
        // reaches 360. Both turn half a turn, but the footer arrow starts pointing the other way.
        return (fromEnd ? 180 : 0) + (release ? 180 : 0);
    }

    public void setPullLabel(CharSequence label) {
        pullLabel = label;
    }

    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }
}
