/*
 * Generic view contract for a chat view. An Activity attaches to it, and it is bound with a
 * refresh count and four strings. It loads, refreshes and clears data of type T, and reports
 * results through the listener setters declared here. It also inherits release() from
 * BubbleContainer.
 */
package cn.talnerex.fengwo.callback;

import android.app.Activity;

public interface ChatView<T> extends BubbleContainer {

    void attach(Activity activity);

    void clear();

    void refresh();

    T getData();

    void bind(int refreshCount, String n, String zh, String kw, String hn);

    void reset();

    void startLoading();

    void stopLoading();

    boolean isEmpty();

    /**
     * 设置回调逻辑
     */

    void setListResultCallback(NameListCallback listener);

    void setMapCallback(MapCallback callback);

    void setBooleanCallback(AuthCallback callback);

    void setTitle(String title);

    void setToggleListener(BooleanCallback callback);

    void setVisibilityListener(ShareResultCallback callback);


}
