/*
 * Back handler for another user's album detail. When fromType is 1 the screen just closes. Any
 * other value opens the shown user's publish list through MyPublishAct, with 5 as the last
 * argument.
 */
package cn.talnerex.fengwo.Activity.album;

import android.view.View;

import cn.talnerex.fengwo.Activity.setting.MyPublishAct;

class AlbumOthersBackClickListener implements View.OnClickListener{

    final AlbumOthersDetailAct albumOthersDetailAct;

    AlbumOthersBackClickListener(AlbumOthersDetailAct albumOthersDetailAct){
        this.albumOthersDetailAct = albumOthersDetailAct;
    }

    @Override
    public void onClick(View v) {
        if(albumOthersDetailAct.fromType == 1){
            albumOthersDetailAct.finish();
        }else{
            MyPublishAct.start(albumOthersDetailAct.getContext(),albumOthersDetailAct.userId,5);
        }
    }
}
