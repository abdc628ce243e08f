/*
 * Title-bar close listener that finishes the detail screen through its own finish, so subclass
 * overrides of finish still run.
 */
package cn.talnerex.fengwo.Activity.album;

import android.view.View;

/**
 * Close button of the detail screen's title bar.
 */
class FinishOnClickListener implements View.OnClickListener{

    final AlbumDetailBaseAct albumDetailBaseAct;

    FinishOnClickListener(AlbumDetailBaseAct albumDetailBaseAct){
        this.albumDetailBaseAct = albumDetailBaseAct;
    }

    @Override
    public void onClick(View v) {
        albumDetailBaseAct.finish();
    }
}
