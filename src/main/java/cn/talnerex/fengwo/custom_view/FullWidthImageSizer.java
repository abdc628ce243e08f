/*
 * Sizes the image to the full screen width, with a height kept in the fixed 1136:640 proportion.
 */
package cn.talnerex.fengwo.custom_view;

import android.widget.RelativeLayout;

class FullWidthImageSizer implements Runnable {
    
    final FindDetailView owner;
    
    FullWidthImageSizer( FindDetailView owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) owner.imageView.getLayoutParams();
        imageParams.width = owner.getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080px-wide screen gives 1136/640*1080 = 1917px after truncation to int.
        imageParams.height = (int) (1136 * 1.0f / 640 * imageParams.width);
        owner.imageView.setLayoutParams( imageParams );
    }

}
