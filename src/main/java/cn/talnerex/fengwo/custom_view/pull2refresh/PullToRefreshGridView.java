/*
 * Makes a GridView the wrapped view, reusing the readiness checks and setters of
 * PullToRefreshAdapterViewBase.
 */
package cn.talnerex.fengwo.custom_view.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView that can be pulled to refresh. */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // Passing attrs lets this layout's XML attributes also configure the inner GridView.
        GridView gridView = new GridView(context, attrs);
        // Gives the inner grid the platform list id.
        gridView.setId(android.R.id.list);
        return gridView;
    }
}
