/*
 * Sets up the base task screen for the share-topic task with fixed resource strings instead of
 * fetched values: fillDetail sets task type 0 and the detail text, and onDetailReady fills the
 * type, reward and illustration views.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.model.HoneyTaskDetail;

public class ShareTopicTaskAct extends BaseTaskAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHeader().label.setText(R.string.fen_xiang_hua_ti);
    }
    @Override
    protected String initRootLayers(){
        return "";
    }
    //返回 GONE，不显示
    @Override
    protected int initBaseLayout(){
       return View.GONE;
    }
    @Override
    protected void fillDetail(HoneyTaskDetail detail) {
        detail.setTaskType(0);
        detail.setTaskDetail(getString(R.string.zai_ren_yi_hua_ti_de_xqy));
    }


    @Override
    protected void onDetailReady() {
        taskTypeView.setText(R.string.ri_chang_ren_wu);
        rewardView.setText(R.string.jia_er_shi_dao_si_shi_feng_mi);
        illustrationView.setText(R.string.zai_ren_yi_hua_ti_de_xqy);
    }
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ShareTopicTaskAct.class);
        // Passes task id 1000300 under KEY_TASK_ID; no result is expected, so startActivity is
        // used.
        intent.putExtra("KEY_TASK_ID", 1000300);
        activity.startActivity(intent);
    }

}
