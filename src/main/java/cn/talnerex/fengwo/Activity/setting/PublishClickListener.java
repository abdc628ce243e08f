/*
 * Plain View click handler on MineAct that opens MyPublishAct without the repeat, network or
 * service flags that ExtendOnClickListener handlers receive.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

class PublishClickListener implements View.OnClickListener{
    final MineAct activity;
    PublishClickListener(MineAct activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.getBaseAct().openActivity(MyPublishAct.class);
    }
    
};
