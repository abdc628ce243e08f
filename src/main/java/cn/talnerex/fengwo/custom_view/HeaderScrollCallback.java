package cn.talnerex.fengwo.custom_view;

/**
 * When an animation ends, reports the stored offset to the draw-back listener and then zeroes it;
 * without a listener the offset is kept.
 */
class HeaderScrollCallback implements HeaderAnimationCallback {
    
    final DrawHeaderListView owner;
    
    HeaderScrollCallback( DrawHeaderListView owner ) {
        this.owner = owner;
    }

    @Override
    public void onFinished() {
        if (owner.drawBackListener != null) {
            owner.drawBackListener.onHeightChanged(owner, owner.offset);
            owner.offset = 0;
        }
    }

}
