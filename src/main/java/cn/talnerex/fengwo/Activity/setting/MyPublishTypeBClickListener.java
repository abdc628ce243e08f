package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.service.AccountManager;

/**
 * Same as the type A listener but passes type 5.
 */
class MyPublishTypeBClickListener extends ExtendOnClickListener{
    final MineAct activity;
    MyPublishTypeBClickListener(MineAct activity){
        this.activity = activity;
    }
    @Override
    public void onClick(boolean isFavTouchReleased, boolean waitTimeIsUp,
            boolean isDoubleClick, View v) {
        // A double click is ignored so the page opens once.
        if (isDoubleClick) return;
        MyPublishAct.start(activity.getBaseAct().getContext(), 
                AccountManager.getInstance().getUserInfo().getUserId(), 
                5);
    }
    
};
