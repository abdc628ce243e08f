/*
 * Ends the album list's running pull-to-refresh and sets the control back to pull-from-start mode,
 * so pulling up no longer triggers loading.
 */
package cn.talnerex.fengwo.Activity.album;

import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;

/**
 * 重置下拉刷新控件
 */
class AlbumListResetRefreshRunnable implements Runnable{

    final AlbumListAct albumListAct;

    AlbumListResetRefreshRunnable(AlbumListAct albumListAct){
        this.albumListAct = albumListAct;
    }

    @Override
    public void run() {
        albumListAct.pullRefreshView.onRefreshComplete();
        albumListAct.pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
