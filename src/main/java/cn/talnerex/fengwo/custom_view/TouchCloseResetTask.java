package cn.talnerex.fengwo.custom_view;

import android.widget.RelativeLayout;

/**
 * Posted reset that, in ZOOM mode only, recentres the layout and calls setImageWidthAndHeight with
 * 95, unless a close is in progress or no layout params are set; other modes do nothing.
 */
class TouchCloseResetTask implements Runnable {

    final TouchCloseLayout owner;

    TouchCloseResetTask( TouchCloseLayout owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        switch( owner.animationType ) {
            case ZOOM:
                if( !owner.closing && owner.layoutParams != null ) {
                    owner.layoutParams.addRule( RelativeLayout.CENTER_IN_PARENT );
                    owner.setImageWidthAndHeight( 95.0f );
                }
                break;
            default:
                break;
        }
    }

}
