/*
 * Grid of posts for a single topic named by the KEY_TOPIC extra. Pull-down asks for the newest
 * posts, and pull-up asks for posts before the last item's commit time. Results come back as
 * message 2033 with a task flag built from the topic. handleMessage accepts flags that start with
 * this topic's base flag, hands the list to TopicFindHelper.updateGrid and then refreshes the
 * empty view.
 */
package cn.talnerex.fengwo.Activity.find;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.utils.StringUtils;
import cn.talnerex.fengwo.utils.ViewUtils;

import java.util.List;

public class TopicFindAct extends TopicFindBaseAct {

	private String topic;
	
	@Override
	protected void initViews(Bundle savedInstanceState) {
		// The topic and the 2033 registration are set up before the base setup runs.
		topic = getIntent().getStringExtra("KEY_TOPIC");
		registerMessageIds(new int[]{2033});
		super.initViews(savedInstanceState);
		ItemViews header = getHeader();
		header.label.setText(topic);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TopicFindHelper.openActiveDetail(this, topic, getPostList(), position);
	}
	
	/**
	 * The flag is "TopicFindAct" + "FLAG_GET_FIND_HONEY" + topic, with "_MORE" for pull-up. For
	 * example, topic "cats" gives "TopicFindActFLAG_GET_FIND_HONEYcats" and, on pull-up, the same
	 * with "_MORE".
	 */
	private String buildTaskFlag(boolean maxCt) {
		StringBuilder taskFlagBuilder = new StringBuilder("TopicFindAct")
				.append("FLAG_GET_FIND_HONEY")
				.append(topic);
		if(maxCt) {
			taskFlagBuilder.append("_MORE");
		}
		return taskFlagBuilder.toString();
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<GridView> refreshView) {
		// A blank topic cannot be queried, so the empty view shows and the refresh indicator
		// closes at once.
		if(StringUtils.isBlank(topic)) {
			ViewUtils.setVisibilityIfChanged(emptyView, View.VISIBLE);
			refreshView.onRefreshComplete();
			return;
		}
		RemoteApi.getInstance().queryActiveCommits(buildTaskFlag(false), 0, topic);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		List<HoneyPosted> dataList = getPostList();
		int dataSize = dataList == null ? 0 : dataList.size();
		if(dataSize > 0) {
			// The last item's commit time serves as the paging cursor for the next page.
			long commitDt = dataList.get(dataSize - 1).getCommitDT();
			RemoteApi.getInstance().queryActiveCommits(buildTaskFlag(true), commitDt, topic);
		} else {
			// With nothing loaded there is no cursor, so a task is posted to the grid instead of a
			// query.
			gridView.post(new TopicFindRefreshTask(this));
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean result = false;
		switch (msg.what) {
			case 2033:
				Bundle data = (Bundle) msg.getData();
				String taskFlag = data.getString("KEY_TASK_FLAG");
				int status = data.getInt("KEY_RESULT", -1);
				// Missing extras default to status -1 and finished true.
				boolean refresh = data.getBoolean("KEY_FINISHED", true);
				// startsWith accepts both the base and the "_MORE" flag, and ctMedia is true only
				// for an exact "_MORE" match.
				if(taskFlag != null && taskFlag.startsWith(buildTaskFlag(false))) {
					boolean ctMedia = buildTaskFlag(true).equals(taskFlag);
					@SuppressWarnings("unchecked")
					List<HoneyPosted> dataList = (List<HoneyPosted>) data.getSerializable("KEY_LIST");
					TopicFindHelper.updateGrid(this, gridView, taskFlag, status, dataList, ctMedia, refresh);
					updateEmptyView();
					result = true;
				}
				break;
			default:
				// Other ids, such as 2105, go to the base class. A 2033 message with a
				// non-matching flag returns false without reaching it.
				if(!result) result = super.handleMessage(msg);
		}
		return result;
	}
	
}
