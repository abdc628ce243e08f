/*
 * Sets up a daily task screen on top of BaseTaskAct. onCreate sets the header, fillDetail stamps
 * task type 0 with its description, and onDetailReady fills the three detail views. launch starts
 * the screen with task id 1000100, and handleMessage acts on result message 2092 only when the
 * reply carries that same id, so the two values must stay in step.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.HoneyTask;
import cn.talnerex.fengwo.model.HoneyTaskDetail;

public class DailyHoneyTask extends BaseTaskAct {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getHeader().label.setText(StringResourceIds.mei_ri_yi_mi);
		initViews();
	}
	
	private void initViews(){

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
		detail.setTaskType(0);
		detail.setTaskDetail(this.getString(StringResourceIds.mei_ri_dian_ji_cai_man));
	}
	
	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, DailyHoneyTask.class);
		intent.putExtra("KEY_TASK_ID", 1000100);
		activity.startActivity(intent);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle b = msg.getData();
		int ret = b.getInt("KEY_RESULT", -1);
		switch(msg.what){
		case 2092:
			int taskid = b.getInt("KEY_TASK_ID", 0);
			// Replies for any other task id are not handled here and go straight on to the base
			// handler below.
			if(taskid == 1000100){
				dismissAllDialogs();
				// Results 0 and 1020027 both leave the button disabled, relabelled and recoloured.
				// Only 0 reads the serialized HoneyTask to show its honey amount, while 1020027
				// shows a warning prompt instead. Every other result shows the failure prompt.
				if(ret == 0 || ret == 1020027){//ok
					detailButton.setEnabled(false);
					detailButton.setText(StringResourceIds.yi_cai_mi);
					detailButton.setTextColor(Color.parseColor("#fcdfa5"));
					if(ret == 0){
						HoneyTask task = (HoneyTask) b.getSerializable("KEY_HONEYTASK");
						showMessageDialog(TipDialog.PROMPT_ICON_HONEY, this.getString(StringResourceIds.gong_xi_ni_cai_dao_dfmfxgpy, task.getHoney()));
						this.postDefaultDelayed();
					}else{
						this.showLoadingDialogNow(TipDialog.PROMPT_ICON_WARNING, StringResourceIds.ni_jing_tian_yi_jing_cai_guo_mi_l);
						this.postDefaultDelayed();
					}
				}else{
					showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.cai_mi_shi_bai);
					this.postDefaultDelayed();
				}
			}
			break;
		}
		// Always delegates, so BaseTaskAct also sees 2092 and every other message.
		return super.handleMessage(msg);
	}

	@Override
	protected void onDetailReady() {
		taskTypeView.setText(StringResourceIds.ri_chang_ren_wu);
		rewardView.setText(StringResourceIds.shi_dao_yi_bai_feng_mi_sjhq);
		illustrationView.setText(StringResourceIds.mei_ri_dian_ji_cai_man);
	}
	
}
