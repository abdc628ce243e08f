/*
 * Deferred task that shows the detail only if a show is still pending and the view is still
 * attached, then marks it as shown.
 */
package cn.talnerex.fengwo.custom_view;

class DelayedShowTask implements Runnable {

    final FindDetailView owner;

    DelayedShowTask( FindDetailView owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if( owner.pendingShow && owner.getParent() != null ) {
            owner.showDetail();
            owner.detailShown = true;
        }
    }

}
