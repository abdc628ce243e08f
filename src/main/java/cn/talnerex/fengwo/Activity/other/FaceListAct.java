/*
 * Shows a pull-to-refresh list of goods fetched page by page through RemoteApi.queryGoodsOpen, and
 * opens FaceDownloadAct for a tapped item. Each request gets a new taskFlag, and handleMessage
 * acts on a 2044 reply only when its KEY_TASK_FLAG matches, so replies to older requests are
 * dropped. A first-page reply replaces the adapter's items and a later page appends to them. The
 * reply's KEY_DT becomes the cursor for the next request, and KEY_FINISHED decides whether pulling
 * up for more is offered.
 */
package cn.talnerex.fengwo.Activity.other;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.adapter.FaceListAdapter;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.custom_view.pull2refresh.OnRefreshListener2;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.fengwo.model.GoodsInfo;
import cn.talnerex.fengwo.service.RemoteApi;

import java.util.ArrayList;

public class FaceListAct extends BaseAct implements OnItemClickListener,
		OnRefreshListener2<ListView> {

	private PullToRefreshListView refreshListView;
	private FaceListAdapter adapter;

	/**
	 * Starts empty and is replaced by every loadData call; only the reply that carries the current
	 * value is processed.
	 */
	private String taskFlag = "";
	private boolean isFirstPage = true;
	/**
	 * Paging cursor: 0 asks for the first page, otherwise it holds the KEY_DT of the last accepted
	 * reply.
	 */
	private long lastTimestamp = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutResIds.sys_header_and_listview);

		registerMessageIds(new int[] { 2044 });
		initRootLayers();
		// Only pull-down is allowed at first; pull-up is switched on by a reply whose KEY_FINISHED
		// is false.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(this);
		adapter = new FaceListAdapter(getContext());
		refreshListView.setAdapter(adapter);
		refreshListView.setOnItemClickListener(this);

		showLoadingDialogNow(TipDialog.PROGRESS_LARGE,
				StringResourceIds.jia_zai_zhong);
		loadData(true);
	}

	private void initRootLayers() {
		getHeader().label.setText(StringResourceIds.biao_qing_shang_dian);
		refreshListView = (PullToRefreshListView) findViewById(ViewIds.pull_refresh_list_view);
		// Mode 2 is View.OVER_SCROLL_NEVER, so the inner list shows no overscroll glow.
		android.support.v4.view.ViewCompat.setOverScrollMode(refreshListView.getRefreshableView(), 2);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean handled = false;
		Bundle bundle = msg.getData();

		switch (msg.what) {
		case 2044: {
			// A reply for a superseded request falls through unhandled and leaves the refresh
			// indicator as it is.
			if (taskFlag.equals(bundle
					.getString("KEY_TASK_FLAG"))) {
				// Only result 0 counts as success; a missing KEY_RESULT reads as -1 and takes the
				// failure branch.
				if (bundle.getInt("KEY_RESULT", -1) == 0) {
					dismissAllDialogs();
					ArrayList<GoodsInfo> list = (ArrayList<GoodsInfo>) bundle
							.getSerializable("KEY_LIST");
					if (list != null) {
						// isFirstPage is the flag of the request that produced this reply, because
						// loadData sets it together with the new taskFlag.
						if (!isFirstPage) {
							adapter.getItems().addAll(list);
							adapter.notifyDataSetChanged();
						} else {
							adapter.swapItems(list);
						}
						lastTimestamp = bundle.getLong(
								"KEY_DT", 0);
						// A missing KEY_FINISHED defaults to true, giving PULL_FROM_START with no
						// pull-up; false gives BOTH, so pull-up calls loadData(false).
						refreshListView.setMode(bundle.getBoolean(
								"KEY_FINISHED", true) ? PullToRefreshBase.Mode.PULL_FROM_START
								: PullToRefreshBase.Mode.BOTH);
					}
				} else {
					showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, 0);
					postDefaultDelayed();
				}
				// Runs on success and on failure, so the pull indicator never stays spinning for a
				// matched reply.
				refreshListView.onRefreshComplete();
				handled = true;
			}
			break;
		}
		default:
			break;
		}

		return handled;
	}

	private void loadData(boolean isFirstPage) {
		this.isFirstPage = isFirstPage;
		// A pull-down resets the cursor so the server returns the first page again.
		if (isFirstPage) lastTimestamp = 0;
		// For example "FaceListAct_" followed by the current milliseconds; any reply still pending
		// for the previous flag will now be ignored.
		taskFlag = "FaceListAct_"
				+ System.currentTimeMillis();
		RemoteApi.getInstance().queryGoodsOpen(taskFlag, 1, lastTimestamp);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position counts header views; with one header, position 1 maps to adapter item
		// 0.
		GoodsInfo item = adapter.getItem(position
				- ((ListView) refreshListView.getRefreshableView())
						.getHeaderViewsCount());
		FaceDownloadAct.start(getActivity(), item);
	}
}
