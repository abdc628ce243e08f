/*
 * Holds the owning MineComplexButton plus public references to its container and its title,
 * subtitle and count text views.
 */
package cn.talnerex.fengwo.custom_view;

import android.view.View;
import android.widget.TextView;

public class MineComplexButtonHolder {

    final MineComplexButton button;
    public View container;
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;


    public MineComplexButtonHolder(MineComplexButton button) {
        this.button = button;
    }
}
