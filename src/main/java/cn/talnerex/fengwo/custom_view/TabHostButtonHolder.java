/*
 * Holds the owning TabHostButton plus public references to its icon, label, tip, dot, container,
 * progress bar and honeyChange text.
 */
package cn.talnerex.fengwo.custom_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TabHostButtonHolder {

    final TabHostButton button;

    public ImageView imageView;
    public TextView textView;
    public TextView tip;
    public View dot;
    public View container;
    public ProgressBar progressBar;
    public TextView honeyChange;


    public TabHostButtonHolder(TabHostButton button) {
        this.button = button;
    }
}
