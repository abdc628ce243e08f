/*
 * Provides a shared task-detail screen; subclasses supply the button label, the button visibility
 * and how a detail is completed. onCreate sets the layout, registers message 2091, finds the views
 * and configures the detail button through the abstract hooks. It then queries the server for the
 * task id taken from the intent. When 2091 arrives with result 0, the serialized HoneyTask is
 * wrapped in a HoneyTaskDetail, passed to fillDetail and then rendered; any other result shows a
 * failure prompt with a dismiss listener.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.HoneyTask;
import cn.talnerex.fengwo.model.HoneyTaskDetail;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ServiceClient;

public abstract class BaseTaskAct extends BaseAct {

	protected TextView taskTypeView;
	protected TextView rewardView;
	protected TextView illustrationView;

	protected Button detailButton;

	private HoneyTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_base_task);
		registerMessageIds(new int[] { 2091, });
		// The views must be found before initDetailButton runs, because it writes to detailButton.
		initViews();
		initDetailButton();
		// The launcher passes the task id under KEY_TASK_ID; its detail comes back with 2091.
		int taskId = getIntent().getIntExtra("KEY_TASK_ID", 0);
		if (taskId != 0) {
			// A task id of 0 sends no query, so the views keep their layout defaults.
			ServiceClient.getInstance().sendTaskQuery(AccountManager.getInstance().getUserInfo().getUserId(), taskId);
		}
	}
	
	private void initViews(){
		this.taskTypeView = (TextView)findViewById(ViewIds.task_type);
		this.rewardView = (TextView)findViewById(ViewIds.task_reward);
		this.illustrationView = (TextView)findViewById(ViewIds.task_illustration);
		this.detailButton = (Button)findViewById(ViewIds.task_detail_button);
	}
	
	private void initDetailButton(){
		this.detailButton.setText(initRootLayers());
		// The subclass returns a View visibility constant such as View.VISIBLE or View.GONE.
		int visibility = initBaseLayout();
		this.detailButton.setVisibility(visibility);
		// This runs before any detail has arrived, so task is still null here.
		onDetailReady();
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		Bundle b = msg.getData();
		// A missing result reads as -1 and so takes the failure branch.
		int ret = b.getInt("KEY_RESULT", -1);
		switch (msg.what) {
		case 2091:
			if (ret == 0) {
				dismissAllDialogs();
				task = (HoneyTask) b.getSerializable("KEY_HONEYTASK");
				if (task != null) {
					
				}
				HoneyTaskDetail detail = new HoneyTaskDetail();
				detail.setInfo(task);
				// fillDetail runs before fillViews, so a subclass can adjust the detail before it
				// is shown.
				fillDetail(detail);
				fillViews(detail);

			} else {
				showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.jia_zai_shi_bai);
				// The listener is attached to the progress dialog that is showing the failure
				// prompt.
				getProgressDialog().setOnDismissListener(new BaseTaskDismissListener(this));
				postDefaultDelayed();
			}
			break;

		default:
			break;
		}

		return false;
	}
	
	private void fillViews(HoneyTaskDetail detail){
		// Only types 0 and 1 set a label; any other value leaves the view's current text.
		if (detail.getTaskType() == 0) {
			this.taskTypeView.setText(StringResourceIds.ri_chang_ren_wu);
		}else if(detail.getTaskType() == 1){
			this.taskTypeView.setText(StringResourceIds.mu_biao_ren_wu);
		}
		String reward = getString(StringResourceIds.jia_feng_mi, detail.getHoney());
		SpannableStringBuilder builder = new SpannableStringBuilder(reward);
		ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#FF8A0D"));
		// The orange span covers the whole formatted reward string, from index 0 to its length.
		builder.setSpan(orangeSpan, 0, reward.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
		this.rewardView.setText(builder);
		this.illustrationView.setText(detail.getTaskDetail());
	}

	protected abstract String initRootLayers();
	
	protected abstract int initBaseLayout();
	
	protected abstract void onDetailReady();
	
	protected abstract void fillDetail(HoneyTaskDetail taskDetail);
	
}
