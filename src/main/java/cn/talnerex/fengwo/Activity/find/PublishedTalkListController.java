/*
 * List helper for published posts in one channel. Refresh and load-more both query with tag
 * TalkPublishData and type 4; refresh starts from cursor "0", and load-more from the helper's key.
 * A tap passes the loaded posts, the position and the key to MyPublishFindDetailAct. A long press
 * opens a one-item choice dialog handled by DeletePostedClickListener.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.adapter.FeedAdapter;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.RemoteApi;

import java.util.ArrayList;
import java.util.List;

public class PublishedTalkListController extends AbstractListHelper<HoneyPosted, FeedAdapter> {
	protected BaseAct activity;
	/**
	 * Channel queried by both requests and passed on to the detail screen and to the delete
	 * listener.
	 */
	int channelId;

	public PublishedTalkListController(BaseAct activity, int channelId) {
		this.activity = activity;
		this.channelId = channelId;
	}

	@Override
	public void onStartRefresh() {
		RemoteApi.getInstance().queryTargetChannel("TalkPublishData", channelId, "0", 4);
	}

	@Override
	public void onStartLoadMore() {
		// key is inherited from AbstractListHelper; load-more uses the separate
		// TalkPublishData_MORE tag rather than the refresh tag.
		RemoteApi.getInstance().queryTargetChannel("TalkPublishData_MORE", channelId, key, 4);
	}

	public void onItemClick(View view, int i, HoneyPosted data) {
		// getItems must return an ArrayList or null: the cast throws for any other list type, and
		// null skips the launch.
		ArrayList posts = (ArrayList)getItems();
		if (posts != null){
			MyPublishFindDetailAct.launch(activity, 1, this.channelId, posts, i, 4, key);
		}
	}

	public boolean onItemLongClick(View view, int i, HoneyPosted posted) {
		String[] menus = new String[] { activity.getResources().getString(StringResourceIds.shan_chu) };
		showChoiceDialog(activity, activity.getResources().getString(StringResourceIds.cao_zuo), menus, new DeletePostedClickListener(this, posted));
		return true;
	}

	public FeedAdapter createAdapter() {
		return new FeedAdapter(activity.getContext());
	}

	public void fillAdapter(FeedAdapter adapter, List<HoneyPosted> data) {
		adapter.setPosts(data);
	}
}
