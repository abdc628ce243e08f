/*
 * Plain holder of public view references for a row with left and right buttons, label, divider,
 * container and icons; it has no logic.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemViews {
    public Button leftButton;
    public Button rightButton;
    public TextView label;
    public View divider;
    public RelativeLayout container;
    public ImageView leftIcon;
    public ImageView rightIcon;
}
