/*
 * Callbacks a detail view raises for scroll position changes, finished image loads and image taps.
 */
package cn.talnerex.fengwo.custom_view;

public interface FindDetailListener {

    void onScrollChanged( FindDetailView view, int scrolledY );

    void onImageLoaded( FindDetailView view, SimpleAsyncImageView imageView );
    
    void onImageClicked( FindDetailView view, SimpleAsyncImageView imageView );

}
