/*
 * Base fragment that routes messages through its own Handler: MessageCallback shows a toast for
 * the reserved code and forwards all others to the subclass's onMessage. watchMessages registers
 * ids with HandlerManager, and onDestroy unregisters, empties and then clears the Handler.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

import cn.talnerex.fengwo.service.HandlerManager;

public abstract class BaseFragment extends Fragment {
    /**
     * Must equal the toast case in MessageCallback.
     */
    private final int toastWhat = -1000;
    private BaseAct activity;
    private boolean paused = false;
    private Handler handler;
    private String simpleTag;
    /**
     * Never cleared, so each watchMessages call registers every id watched so far.
     */
    private Set<Integer> pendingIds = new HashSet<>();

    protected View detachFromParent(View view) {
        final ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        paused = false;
        super.onResume();
        com.baidu.mobstat.e.a(this);
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
        com.baidu.mobstat.e.b(this);
    }

    public boolean isPaused() {
        return paused;
    }

    protected abstract boolean onMessage(Message message);

    @Override
    public void onCreate(Bundle bundle) {
        // The cast fails unless the host is a BaseAct; getBaseAct and getAppContext need this to
        // have run.
        activity = (BaseAct) getActivity();
        super.onCreate(bundle);
    }

    public BaseAct getBaseAct() {
        return activity;
    }

    public BaseFragment() {
        // Handler(Callback) binds to the Looper of the thread that constructs the fragment.
        handler = new Handler(new MessageCallback(this));
    }

    protected final void watchMessages(int... ids) {
        if (ids != null) {
            final Set<Integer> waiting = pendingIds;
            for (final int id : ids) {
                waiting.add(id);
            }
            HandlerManager.getInstance().register(true, handler, waiting);
        }
    }

    public Context getAppContext() {
        return this.getBaseAct().getContext();
    }

    protected Handler getHandler() {
        return handler;
    }

    protected String getSimpleTag() {
        if (TextUtils.isEmpty(simpleTag)) {
            simpleTag = getClass().getSimpleName();
        }
        return simpleTag;
    }

    public void onDestroy() {
        // Unregistered while the field still holds it; getHandler returns null afterwards.
        HandlerManager.getInstance().unregisterHandler(handler);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }
}
