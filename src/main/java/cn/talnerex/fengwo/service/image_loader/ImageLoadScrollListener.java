/*
 * Pauses the shared Universal Image Loader while a list flings and resumes it in every other
 * scroll state, then forwards each callback to an optional delegate listener.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoadScrollListener implements OnScrollListener {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    protected OnScrollListener delegate;

    /**
     * @param scrollListener Delegate listener, may be null
     */
    public ImageLoadScrollListener(OnScrollListener scrollListener) {
        delegate = scrollListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle and touch scroll both fall to default and resume loading, so images load again once
        // the list stops or a finger drags it.
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_FLING:
                imageLoader.pause();
                break;

            default:
                imageLoader.resume();
                break;
        }
        // Loader state is changed before the delegate runs.
        if (delegate != null) {
            delegate.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (delegate != null) {
            delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

}
