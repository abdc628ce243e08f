/*
 * Runnable that applies a fixed draw height to the list view through setDrawHeightImpl when
 * posted.
 */
package cn.talnerex.fengwo.custom_view;

final class DrawHeightSetter implements Runnable {
    
    final DrawHeaderListView owner;
    final int height;
    
    DrawHeightSetter( DrawHeaderListView owner, int height ) {
        this.owner = owner;
        this.height = height;
    }
    
    @Override
    public void run() {
        owner.setDrawHeightImpl( height );
    }

}
