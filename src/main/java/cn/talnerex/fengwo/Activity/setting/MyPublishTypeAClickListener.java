/*
 * Click handler on MineAct that opens MyPublishAct for the current user's id with type 4;
 * MyPublishTypeBClickListener differs only in passing 5.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.service.AccountManager;

class MyPublishTypeAClickListener extends ExtendOnClickListener{
    final MineAct activity;
    MyPublishTypeAClickListener(MineAct activity){
        this.activity = activity;
    }
    @Override
    public void onClick(boolean networkAvailable, boolean serviceReady,
            boolean repeated, View v) {
        if (repeated) return;
        // getUserInfo() is dereferenced directly, so AccountManager must hold a user when the
        // click arrives.
        MyPublishAct.start(activity.getBaseAct().getContext(), 
                AccountManager.getInstance().getUserInfo().getUserId(), 
                4);
    }
    
};
