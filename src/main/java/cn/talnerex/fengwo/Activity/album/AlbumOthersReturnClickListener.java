/*
 * Return handler that behaves the same as the back handler. With fromType 1 the detail screen
 * closes. Any other value opens the shown user's publish list through MyPublishAct, with 5 as the
 * last argument.
 */
package cn.talnerex.fengwo.Activity.album;

import android.view.View;

import cn.talnerex.fengwo.Activity.setting.MyPublishAct;

class AlbumOthersReturnClickListener implements View.OnClickListener{

    final AlbumOthersDetailAct albumOthersDetailAct;

    AlbumOthersReturnClickListener(AlbumOthersDetailAct albumOthersDetailAct){
        this.albumOthersDetailAct = albumOthersDetailAct;
    }

    @Override
    public void onClick(View v) {
        if(albumOthersDetailAct.fromType == 1){
            //点击返回
            albumOthersDetailAct.finish();
        }else{
            MyPublishAct.start(albumOthersDetailAct.getContext(),albumOthersDetailAct.userId,5);
        }
    }
}
