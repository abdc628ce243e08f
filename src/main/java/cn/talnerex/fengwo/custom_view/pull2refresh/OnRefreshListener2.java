package cn.talnerex.fengwo.custom_view.pull2refresh;

import android.view.View;

/**
 * The same two calls as OnRefreshListener, under the name some screens use.
 */
public interface OnRefreshListener2<V extends View> extends OnRefreshListener<V> {
}
