/*
 * Task detail screen built on BaseTaskAct that sets its header title and answers the two init
 * hooks with an empty string and 8. onDetailReady fills the task-type, reward and illustration
 * views, and launch starts the screen from any Activity.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.model.HoneyTaskDetail;

public class UploadAvatarTask extends BaseTaskAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ItemViews itemViews = getHeader();
        itemViews.label.setText(R.string.wan_shan_tou_xiang_song_feng_mi);
     }

    @Override
    protected String initRootLayers() {
        return "";
    }

    @Override
    protected int initBaseLayout() {
        return 8;
    }

    @Override
    protected void fillDetail(HoneyTaskDetail detail) {}

    @Override
    protected void onDetailReady() {
        taskTypeView.setText(R.string.xin_shou_ren_wu);
        rewardView.setText(R.string.jia_wu_shi_feng_mi);
        illustrationView.setText(R.string.shang_chuan_yong_hu_tou_xiang_khdjl);
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, UploadAvatarTask.class));
    }
}
