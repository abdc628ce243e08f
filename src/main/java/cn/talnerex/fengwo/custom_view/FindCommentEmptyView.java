/*
 * Inflates a layout with a progress view and a hint text into this frame and switches between
 * them. Callers toggle the whole view with show() and hide(), choose what it shows with
 * showLoading() or showNoData(), and set the hint's wording through getNodataHintView().
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;

/**
 * Stands where the comment list is empty: a spinner while comments load, or a hint when there
 * are none or loading failed.
 */
public class FindCommentEmptyView extends FrameLayout {

    private final View progressView;
    private final TextView nodataHintView;

    public FindCommentEmptyView(Context context) {
        this(context, null);
    }

    public FindCommentEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root must come before the lookups below, because findViewById
        // searches the inflated children.
        LayoutInflater.from(context).inflate(LayoutResIds.view_find_comment_empty_view, this);
        progressView = findViewById(ViewIds.loading_view);
        nodataHintView = (TextView) findViewById(ViewIds.tv_nodata_hint);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        nodataHintView.setVisibility(View.GONE);
    }

    /**
     * Only the inner views change here; a view hidden with hide() stays hidden until show() is
     * called.
     */
    public void showNoData() {
        progressView.setVisibility(View.GONE);
        nodataHintView.setVisibility(View.VISIBLE);
    }

    public TextView getNodataHintView() {
        return nodataHintView;
    }
}
