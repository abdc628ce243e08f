package cn.talnerex.fengwo.custom_view;

/**
 * Receives a list view and its new height.
 */
public interface HeightChangeCallback {
    
    void onHeightChanged( DrawHeaderListView view, int height );

}
