package cn.talnerex.fengwo.custom_view;

import android.view.View;

/**
 * Consumes long clicks on the header by returning true, so no further long-click handling follows.
 */
class HeaderLongClickListener implements View.OnLongClickListener {
    
    final DrawHeaderListView owner;
    
    HeaderLongClickListener( DrawHeaderListView owner ) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick( View v ) {
        return true;
    }

}
