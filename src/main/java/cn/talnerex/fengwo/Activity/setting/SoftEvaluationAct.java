/*
 * Shows the R.string.ruan_jian_ping_jia screen on the activity_mine_feedback layout, with a send
 * icon in the title bar.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;

public class SoftEvaluationAct extends BaseAct {
    @Override
    protected boolean handleMessage(Message msg) {
        // Every message is reported as not handled.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_feedback);
        initRootLayers();
    }

    private void initRootLayers() {
        ItemViews titleBar = getHeader();
        titleBar.label.setText(R.string.ruan_jian_ping_jia);
        titleBar.rightIcon.setVisibility(View.VISIBLE);
        titleBar.rightIcon.setImageResource(R.drawable.ic_selector_send);
    }

}
