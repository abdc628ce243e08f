/*
 * Share handler that passes the post on the pager's current page to the share entry activity,
 * which is started for a result with code 1.
 */
package cn.talnerex.fengwo.Activity.album;

import android.view.View;

import cn.talnerex.fengwo.Activity.wxapi.WXEntryActivity;
import cn.talnerex.fengwo.model.HoneyPosted;

class AlbumOthersShareClickListener implements View.OnClickListener{

    final AlbumOthersDetailAct albumOthersDetailAct;

    AlbumOthersShareClickListener(AlbumOthersDetailAct albumOthersDetailAct){
        this.albumOthersDetailAct = albumOthersDetailAct;
    }

    @Override
    public void onClick(View v) {
        int index = albumOthersDetailAct.viewPager.getCurrentItem();
        // This guards against a page beyond the list, e.g. with an empty photoList and index 0 the
        // method returns here instead of throwing.
        if(index>=albumOthersDetailAct.photoList.size()){
            return;
        }
        HoneyPosted honeyPosted = albumOthersDetailAct.photoList.get(index);
        //微信分享
        WXEntryActivity.startForResult(albumOthersDetailAct.getActivity(), 1, honeyPosted);
    }
}
