/*
 * Finishes the owning detail activity whenever the dialog closes, whether that happens through a
 * button, the back key or a cancel.
 */
package cn.talnerex.fengwo.Activity.album;

import android.content.DialogInterface;

class AlbumMineDetailDismissListener implements DialogInterface.OnDismissListener{

    final AlbumMineDetailAct albumMineDetailAct;

    AlbumMineDetailDismissListener(AlbumMineDetailAct albumMineDetailAct){
        this.albumMineDetailAct = albumMineDetailAct;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        albumMineDetailAct.finish();
    }
}
