/*
 * Callback that receives a view just before an animation is started on it.
 */
package cn.talnerex.fengwo.utils;

import android.view.View;

public interface ViewCallback {
	public void onViewReady ( View view ); 
}
