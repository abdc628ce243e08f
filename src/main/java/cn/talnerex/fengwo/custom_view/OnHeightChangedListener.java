package cn.talnerex.fengwo.custom_view;

/**
 * Listener given the list view and a new height.
 */
public interface OnHeightChangedListener {
    void onHeightChanged( DrawHeaderListView view, int height );
}
