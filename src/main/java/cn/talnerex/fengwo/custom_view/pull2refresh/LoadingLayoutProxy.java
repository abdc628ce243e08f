/*
 * Fans each label setter out to every LoadingLayout the proxy was built with, in order.
 * PullToRefreshBase builds it with its header and footer, so one call relabels both ends.
 */
package cn.talnerex.fengwo.custom_view.pull2refresh;

/**
 * Sets a label on both the header and the footer of a PullToRefreshBase at once.
 */
public class LoadingLayoutProxy {

    private final LoadingLayout[] layouts;

    LoadingLayoutProxy(LoadingLayout... layouts) {
        // Keeps the varargs array itself, so the set of layouts is fixed for the proxy's life.
        this.layouts = layouts;
    }

    public void setPullLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setPullLabel(label);
        }
    }

    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setReleaseLabel(label);
        }
    }

    public void setRefreshingLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setRefreshingLabel(label);
        }
    }
}
