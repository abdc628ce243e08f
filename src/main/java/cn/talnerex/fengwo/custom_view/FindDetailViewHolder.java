/*
 * Plain holder for a detail view's header, footer, texts, image container, action button and
 * action bar.
 */
package cn.talnerex.fengwo.custom_view;

import android.view.View;
import android.widget.TextView;

public class FindDetailViewHolder {
    
    public View headerView;
    public View footerView;
    
    public TextView titleText;

    public TextView subtitleText;
    
    public View imageContainer;
    
    public IconButton actionButton;
    
    public View actionBar;

}
