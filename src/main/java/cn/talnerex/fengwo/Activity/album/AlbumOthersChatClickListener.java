/*
 * Chat handler on another user's album detail. It logs an event and opens a one-to-one chat with
 * the user whose album is shown, identified by the activity's userId.
 */
package cn.talnerex.fengwo.Activity.album;

import android.view.View;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailAct;
import cn.talnerex.fengwo.PNApplication;

class AlbumOthersChatClickListener implements View.OnClickListener{

    final AlbumOthersDetailAct albumOthersDetailAct;

    AlbumOthersChatClickListener(AlbumOthersDetailAct albumOthersDetailAct){
        this.albumOthersDetailAct = albumOthersDetailAct;
    }

    @Override
    public void onClick(View v) {
        //点击聊聊
        PNApplication.logEvent("18", "\u804a\u804a");
        //进入和楼主聊天的页面
        SingleMessageDetailAct.startChat(albumOthersDetailAct, albumOthersDetailAct.userId);
    }
}
