package cn.talnerex.fengwo.custom_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Caches the child views of a TabHostButton.
 */
public class TabHostButtonHolder {

    final TabHostButton button;

    public ImageView icon;
    public TextView label;
    public TextView badge;
    public View dot;
    public View root;
    public ProgressBar progress;
    public TextView count;


    public TabHostButtonHolder(TabHostButton button) {
        this.button = button;
    }
}
