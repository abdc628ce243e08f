/*
 * Layout params with zero width and zero height.
 */
package cn.talnerex.fengwo.custom_view;

import android.view.ViewGroup;

public class EmptyLayoutParams extends ViewGroup.LayoutParams {
    public EmptyLayoutParams() {
        super(0, 0);
    }
}
