/*
 * Passes a post reply on to onResult together with the weakly held activity. The reply is dropped
 * whenever get() returns null, so subclasses always receive a non-null activity.
 */
package cn.talnerex.fengwo.listeners;

import cn.talnerex.fengwo.callback.HoneyPostedCallback;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.utils.WeakHolder;

/**
 * A post request's answer for an activity held weakly: onResult runs only while the activity is
 * still there.
 */
public abstract class ActivityRequestListener<T> extends WeakHolder<T> implements HoneyPostedCallback {

    public ActivityRequestListener(T activity) {
        super(activity);
    }

    @Override
    public void onHoneyPosted(String flag, int code, HoneyPosted posted) {
        T activity = get();
        if (activity != null) {
            onResult(flag, activity, code, posted);
        }
    }

    /**
     * success receives onHoneyPosted's code unchanged.
     */
    public abstract void onResult(String flag, T activity, int success, HoneyPosted obj);
}
