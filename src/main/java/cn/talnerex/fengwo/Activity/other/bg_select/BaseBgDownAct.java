/*
 * Lists downloadable backgrounds in a pull-to-refresh grid and applies the one tapped. Subclasses
 * supply the adapter, the placeholder image, the query and adapter values, the message type for
 * downloads, and what a selection does. loadData sends a tagged query, and handleMessage accepts
 * only the reply with the newest tag, replacing the items on refresh and appending them on
 * pull-up. onItemClick applies a saved file at once, or reports a pending path and queues a
 * download; 2036 messages whose KEY_FLAG equals that type redraw the grid.
 */
package cn.talnerex.fengwo.Activity.other.bg_select;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.adapter.GoodsImageAdapter;
import cn.talnerex.fengwo.custom_view.pull2refresh.OnRefreshListener;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshGridView;
import cn.talnerex.fengwo.model.GoodsAttachInfo;
import cn.talnerex.fengwo.model.GoodsInfo;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.operation.NetworkMonitor;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 背景图下载显示界面基类
 *
 */
public abstract class BaseBgDownAct extends BaseAct implements AdapterView.OnItemClickListener, OnRefreshListener<GridView> {

	private final String logTag = "BaseBgDownAct";
	
	protected ItemViews titleBar;	 
	protected PullToRefreshGridView gridView;
	protected GoodsImageAdapter adapter;
	
	/**
	 * Sync point sent with each query: 0 starts from the beginning, and each successful reply
	 * replaces it with KEY_DT.
	 */
	private long lastSyncTime = 0l;
	/**
	 * Tag of the newest query; replies carrying any other tag are dropped.
	 */
	private String requestTag = "";
	/**
	 * Whether the pending query was a pull-down refresh (replace items) or a pull-up (append
	 * items).
	 */
	private boolean isRefresh = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A zero from initRootLayers ends the screen at once, with no layout, views or message
		// registration.
		if (initRootLayers() == 0) {
			finish();
		} else {
			setContentView(LayoutResIds.activity_base_bg_down);
			initViews();
			registerMessageIds(new int[]{2044});
		}
	}
	
	private void initViews() {
		titleBar = getHeader();
		titleBar.label.setText(StringResourceIds.liao_tian_bei_jing);
		gridView = (PullToRefreshGridView) findViewById(ViewIds.pull_refresh_grid_view);
		gridView.setOnRefreshListener(this);
		gridView.loadingLayout.setRefreshingLabel(getString(StringResourceIds.jia_zai_zhong));
		adapter = createAdapter();
		adapter.setPosition(initBaseLayout());
		adapter.setPlaceholderResId(getDefaultBgResId());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		gridView.getViewTreeObserver().addOnPreDrawListener(new BgDownPreDrawListener(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		loadData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		loadData(false);
	}
	
	private void loadData(boolean isRefresh) {
		this.isRefresh = isRefresh;
		if (isRefresh) {
			lastSyncTime = 0;
		}
		// A tag such as "BaseBgDownAct_<millis>" makes each request distinct, so a reply to an
		// earlier request no longer matches.
		requestTag = logTag + "_" + System.currentTimeMillis();
		RemoteApi.getInstance().queryGoodsOpen(requestTag, initRootLayers(), lastSyncTime);
	}
	
	protected abstract void onBgListLoaded(ArrayList<GoodsInfo> list);
	
	protected abstract GoodsImageAdapter createAdapter();
	
	protected abstract int initRootLayers();
	
	protected abstract int getDefaultBgResId();
	
	protected abstract int initBaseLayout();
	
	protected abstract int getMessageType();
	
	@Override
	protected boolean handleMessage(Message message) {
		boolean isHandled = true;
		Bundle data = message.getData();
		switch (message.what) {
		case 2044:
			if (requestTag.equals(data.getString("KEY_TASK_FLAG"))) {
				gridView.onRefreshComplete();
				if (data.getInt("KEY_RESULT", -1) == 0) {
					@SuppressWarnings("unchecked")
					ArrayList<GoodsInfo> list = (ArrayList<GoodsInfo>) data.getSerializable("KEY_LIST");
					// Subclasses get the list before the placeholder entry is added, and may get
					// null.
					onBgListLoaded(list);//implement by sub classes
					if (list != null) {
						if (!isRefresh) {
							adapter.getItems().addAll(list);
							adapter.notifyDataSetChanged();
						} else {
							// On refresh, a synthetic entry with goods id -1 goes first;
							// onItemClick treats id -1 as the default background.
							GoodsInfo defaultInfo = new GoodsInfo();
							defaultInfo.setGoodsId(-1);
							defaultInfo.setGoodsName("默认");
							list.add(0, defaultInfo);
							adapter.swapItems(list);
						}
						lastSyncTime = data.getLong("KEY_DT", 0);
						// KEY_FINISHED true, or absent, allows only pull-down; false also enables
						// pull-up for the next page.
						gridView.setMode(data.getBoolean("KEY_FINISHED", true) ? Mode.PULL_FROM_START : Mode.BOTH);
					}
				} else {
					sendErrorMessage("获取数据失败");
				}
			}
			break;
		case 2036:
			// For example, 4097 on the chat screen and 4098 on the zone screen.
			if (data.getInt("KEY_FLAG") == getMessageType()) {
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			isHandled = false;
			break;
		}
		return isHandled;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		GoodsInfo info = adapter.getItem(position);
		if (info != null) {
			if (info.getGoodsId() == -1) {
				onBgSelected(true, false, "");
			} else {
				String savePath = SdCardManager.getGoodsPath(GoodsAttachInfo.TYPE_LARGE_IMAGE, info.getGoodsId());
				File f = new File(savePath);
				if(f.exists() && f.isFile()) {
					onBgSelected(false, false, savePath);
				} else {
					// Otherwise anything at the path that is not a regular file is deleted, the
					// path is reported with isUrlRedirected true, and the first large-image
					// attachment, which must exist, is fetched.
					f.delete();
					onBgSelected(false, true, savePath);
					GoodsAttachInfo attachInfo = info.getAttachs().get(GoodsAttachInfo.TYPE_LARGE_IMAGE).get(0);
					String fileUrl = RemoteApi.getGoodsAttachUrl(attachInfo);
					// No new download is queued when RemoteApi reports this URL's request as
					// already cached.
					if (!RemoteApi.isRequestCached(fileUrl)) {
						JSONObject extraParams = new JSONObject();
						try {
							extraParams.put("KEY_GOODS_TYPE", info.getGoodsType());
							fillExtraParams(extraParams);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						NetworkMonitor.getInstance().submit(true, getMessageType(), fileUrl, savePath, extraParams.toString());
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	protected abstract void onBgSelected(boolean isDefault, boolean isUrlRedirected, String savePath);
	
	protected abstract void fillExtraParams(JSONObject jsonObject);
}
