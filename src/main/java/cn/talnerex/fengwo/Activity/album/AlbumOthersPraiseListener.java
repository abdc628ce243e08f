/*
 * Praise handler for the post on the current page of another user's album. It first updates the
 * post model, the icon and the count text locally, then sends the remote request, so the screen
 * changes without waiting for a reply. It also sets praiseChanged on the activity to record that a
 * praise was made.
 */
package cn.talnerex.fengwo.Activity.album;

import android.view.View;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.RemoteApi;

class AlbumOthersPraiseListener extends ExtendOnClickListener{

    final AlbumOthersDetailAct albumOthersDetailAct;

    AlbumOthersPraiseListener(AlbumOthersDetailAct albumOthersDetailAct){
        this.albumOthersDetailAct = albumOthersDetailAct;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View currentView) {
        // Acts only with the network available, the service ready and at least one post present;
        // other clicks are ignored.
        if(albumOthersDetailAct.photoList.size()==0 || networkAvailable==false || serviceReady==false){
            return;
        }
        // The index is checked against photoList because the pager's page may lie beyond the list.
        // Without this check, get would throw IndexOutOfBoundsException.
        int index= 0;
        index = albumOthersDetailAct.viewPager.getCurrentItem();
        if(index>=albumOthersDetailAct.photoList.size()){
            return;
        }
        HoneyPosted honeyPosted = albumOthersDetailAct.photoList.get(index);
        // Since the flag is set just below, repeated taps on the same post stop here, and its
        // count rises at most once.
        if(honeyPosted.isCommended()){
            return;//已经赞过了
        }
        PNApplication.logEvent("18", "\u8d5e");//点击赞
        honeyPosted.setCommended(true);
        albumOthersDetailAct.praiseChanged = true;
        albumOthersDetailAct.praiseIcon.setImageResource(DrawableIds.ic_priase_comment_selected);
        // The count shown on screen is derived from the model, e.g. a count of 4 becomes 5 and the
        // text then reads "5".
        honeyPosted.setCommendNum(honeyPosted.getCommendNum() + 1);
        albumOthersDetailAct.praiseCountText.setText(String.valueOf(honeyPosted.getCommendNum()));
        RemoteApi.getInstance().queryThreadAction("", honeyPosted.getThreadID(), honeyPosted.getUserID(),
                AccountManager.getInstance().getUserInfo().getUserId(),honeyPosted.getUserID(), 2);
    }
}
