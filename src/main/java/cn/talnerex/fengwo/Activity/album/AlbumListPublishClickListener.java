/*
 * Opens the publish screen when the album list's publish control is clicked, starting it from the
 * list's activity with 101 as the code argument.
 */
package cn.talnerex.fengwo.Activity.album;

import android.view.View;

class AlbumListPublishClickListener implements View.OnClickListener{

    final AlbumListAct albumListAct;

    AlbumListPublishClickListener(AlbumListAct albumListAct){
        this.albumListAct = albumListAct;
    }

    @Override
    public void onClick(View v) {
        PublishAct.start(albumListAct.getActivity(), 101);
    }
}
