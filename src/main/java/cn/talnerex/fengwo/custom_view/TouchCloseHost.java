package cn.talnerex.fengwo.custom_view;

import android.app.Activity;

/**
 * Supplies the touch-close layout, a key and the activity that hosts it.
 */
public interface TouchCloseHost {
	
    TouchCloseLayout getTouchCloseLayout();
    
    String getKey();
    
    Activity getActivity();
}
