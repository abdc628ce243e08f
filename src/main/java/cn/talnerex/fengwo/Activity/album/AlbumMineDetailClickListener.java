/*
 * Passes every click to the detail activity's onOptionClick, so the option logic stays in the
 * activity.
 */
package cn.talnerex.fengwo.Activity.album;

import android.view.View;

class AlbumMineDetailClickListener implements View.OnClickListener{

    final AlbumMineDetailAct albumMineDetailAct;

    AlbumMineDetailClickListener(AlbumMineDetailAct albumMineDetailAct){
        this.albumMineDetailAct = albumMineDetailAct;
    }

    @Override
    public void onClick(View v) {
        albumMineDetailAct.onOptionClick();
    }

}
