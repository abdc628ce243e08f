/*
 * Shows a paged list of honey records with pull-to-refresh. Pulling down calls loadData(true),
 * which resets the lastCommitTime cursor to 0. Pulling up calls loadData(false), which continues
 * from the stored cursor. Both ask RemoteApi for a page, and the reply comes back as message 2087.
 * handleMessage clears the list on a first page, stores the new cursor and appends the records. It
 * allows pull-up only while the server reports that more pages remain.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.adapter.HoneyDetailAdapter;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.custom_view.pull2refresh.OnRefreshListener;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.fengwo.model.HoneyRecord;
import cn.talnerex.fengwo.service.RemoteApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 蜂蜜明细
 */
public class HoneyDetailAct extends BaseAct implements OnRefreshListener<ListView> {
	PullToRefreshListView listView;
	
	private HoneyDetailAdapter adapter;
	private List<HoneyRecord> honeyList;
	private RelativeLayout noDataView;
	/**
	 * The paging cursor. 0 means start from the beginning, and handleMessage checks for 0 to
	 * decide whether to clear the list. Each successful reply replaces it with KEY_COMITDT.
	 */
	private long lastCommitTime = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_honey_detail);
		this.registerMessageIds(new int[]{
			2087,
		});
		initRootLayers();
	}
	
	private void initRootLayers(){
		this.getHeader().label.setText(StringResourceIds.feng_mi_ming_xi);
		listView = (PullToRefreshListView) findViewById(ViewIds.pull_refresh_list_view);
		noDataView = (RelativeLayout) findViewById(ViewIds.honey_detail_no_data);
		honeyList = new ArrayList<HoneyRecord>();
		listView.setMode(Mode.PULL_FROM_START);
		// 2 is View.OVER_SCROLL_NEVER, which turns off over-scroll on the inner ListView.
		android.support.v4.view.ViewCompat.setOverScrollMode(listView.getRefreshableView(), 2);
		listView.setOnRefreshListener(this);
		// 去掉header和footer的分割线
		listView.getRefreshableView().setHeaderDividersEnabled(false);
		listView.getRefreshableView().setFooterDividersEnabled(false);
		adapter = new HoneyDetailAdapter(this, honeyList);
		//添加adapter
		listView.setAdapter(adapter);
		listView.getViewTreeObserver().addOnPreDrawListener(new HoneyDetailPreDrawListener(this));
	}
	
	private void loadData(boolean refresh){
		if(refresh){
			lastCommitTime = 0;
		}
		RemoteApi.getInstance().queryCommitTime("HoneyDetailAct", lastCommitTime);
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		boolean consumed = false;
		Bundle b = msg.getData();
		int ret = b.getInt("KEY_RESULT", -1);
		switch (msg.what) {
		case 2087:
			if (ret == 0) {
				listView.onRefreshComplete();
				// This check runs before lastCommitTime is overwritten on the next line, so a
				// refresh replaces the records instead of appending to them. For example, a
				// pull-down sets the cursor to 0; the reply then clears the list, adds page one
				// and stores that page's cursor.
				if(lastCommitTime == 0){
					honeyList.clear();
				}
				lastCommitTime = b.getLong("KEY_COMITDT", 0);
				boolean isfinished = b.getBoolean("KEY_FINISHED", false);
				// While pages remain, Mode.BOTH enables pull-up, which calls loadData(false) for
				// the next page.
				listView.setMode(isfinished ? Mode.PULL_FROM_START : Mode.BOTH);
				ArrayList<HoneyRecord> list = (ArrayList<HoneyRecord>) b.getSerializable("KEY_LIST");
				if (list != null) {
					honeyList.addAll(list);
				}
				// When there are no records at all, only the no-data view is shown and the adapter
				// is left as it was.
				if (honeyList == null || honeyList.size() == 0) {
					noDataView.setVisibility(View.VISIBLE);
				} else {
					adapter.swapItems(honeyList);
					adapter.notifyDataSetChanged();
					if (noDataView.getVisibility() == View.VISIBLE) {
						noDataView.setVisibility(View.GONE);
					}
				}
			} else {
				// On failure a prompt is shown, and HoneyDetailDismissListener runs when that
				// progress dialog is dismissed.
				showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.jia_zai_shi_bai);
				this.getProgressDialog().setOnDismissListener(new HoneyDetailDismissListener(this));
				this.postDefaultDelayed();
			}
			break;
		}
		return consumed;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData(false);
	}
	
}
