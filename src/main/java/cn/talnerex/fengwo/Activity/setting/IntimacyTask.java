/*
 * Sets up a second BaseTaskAct screen alongside the daily task. fillDetail stamps task type 1 with
 * its description, and onDetailReady sets the three detail views from string resources. Unlike
 * DailyHoneyTask, launch passes no task id extra and there is no handleMessage override, so all
 * messages go to BaseTaskAct.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.model.HoneyTaskDetail;

public class IntimacyTask extends BaseTaskAct {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getHeader().label.setText(StringResourceIds.qin_mi_du_ren_wu);
	}

	@Override
	protected String initRootLayers() {
		return "";
	}
	
	@Override
	protected int initBaseLayout() {
		return View.GONE;
	}
	
	@Override
	protected void fillDetail(HoneyTaskDetail detail) {
		detail.setTaskType(1);
		detail.setTaskDetail(this.getString(StringResourceIds.tong_guo_liao_tian_ti_gao_hqtyh));
	}
	
	
	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, IntimacyTask.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onDetailReady() {
		taskTypeView.setText(StringResourceIds.mu_biao_ren_wu);
		rewardView.setText(StringResourceIds.jia_ling_dao_liang_bai_feng_mi);
		illustrationView.setText(StringResourceIds.tong_guo_liao_tian_ti_gao_hqtyh);
	}

	
}
