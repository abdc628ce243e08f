/*
 * Click handler on MineAct that opens FriendAct through the base activity; only the repeated flag
 * is checked, so network and service state never block it.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.Activity.friends.FriendAct;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

class FriendClickListener extends ExtendOnClickListener{
   final MineAct activity;
   FriendClickListener(MineAct activity){
        this.activity = activity;
   }
   @Override
   public void onClick(boolean networkAvailable, boolean serviceReady,
           boolean repeated, View v) {
       if(!repeated){
           activity.getBaseAct().openActivity(FriendAct.class);
       }
   }
};
