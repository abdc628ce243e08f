/*
 * Shows posts one per page in a pull-to-refresh pager opened from the list screen, and fetches
 * older posts on pull-up. Pull-up sends the same two oldest-time cursors as the list screen, under
 * its own taskFlag2, and the reply arrives as message 2028. Replies are applied only while the
 * flag matches and the pager is refreshing.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

public class FindDetailAct extends FindDetailBaseAct {

	private String taskFlag2 = "";
	
	/**
	 * Passes the post list and the index of the opened post, and starts the screen for a result so
	 * the caller can update its list.
	 */
	public static void start(Fragment fragment, int requestCode, ArrayList<HoneyPosted> list, int pos) 
	{
		Intent intent = new Intent(fragment.getActivity(), FindDetailAct.class);
		intent.putExtra("KEY_DATA_LIST", list);
		intent.putExtra("KEY_POSITION", pos);
		
		fragment.startActivityForResult(intent, requestCode);
	}
	
	private int gender = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int userId = AccountManager.getInstance().getUserInfo().getUserId();
		UserDetail user = UserDetailManager.getInstance().getUserDetail(userId);
		if(user != null) {
			this.gender = user.getGender();
		}
		// 2028: find result
		registerMessageIds(new int[] {2028});
	}
	
	private static String initGuide() {
		return LocationUtils.encodeGeohash(LocationUtils.getLastLocation());
	}
	
	@Override
	protected void completeRefresh() {
		// Clears taskFlag2 only while refreshing, so a reply still in flight is then ignored.
		if (this.pullRefreshPager.isRefreshing()) {
			taskFlag2 = "";
			super.completeRefresh();
		}
	}
	
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView) {
		List<HoneyPosted> postList = this.postedList;
		int size = postList == null ? 0 : postList.size();

		if (size > 0) {
			// As on the list screen, these hold the oldest recommended time and the oldest time
			// among posts that are neither top nor recommended, with 0 meaning none.
			long normalTime = 0;
			long recommendTime = 0;
			for (HoneyPosted item : postList) {
				long time = item.getCommitDT();
				boolean topOrRecommend = item.isTop() | item.isRecommend();
				if (item.isRecommend()) {
					if (recommendTime == 0 || recommendTime > time) {
						recommendTime = time;
					}
				}
				if (!topOrRecommend) {
					if(normalTime > time || normalTime == 0) {
						normalTime = time;
					}
				}
			}

			// This flag has no "_MORE" suffix because this screen always appends.
			taskFlag2 = System.nanoTime() + "_GET_FIND_HONEY";
			RemoteApi.getInstance().queryNearby(taskFlag2, gender, initGuide(),normalTime, recommendTime);
		} else {
			refreshView.post(new FindDetailRefreshTask(this));
		}
	}
	
	
	@Override
	protected boolean handleMessage(Message msg)
	{
		boolean handled = false;
		switch (msg.what) {
		
		// find result
		case 2028: {
			Bundle b = msg.getData();
			String flag = b.getString("KEY_TASK_FLAG");
			handleFindResult(flag, b.getInt("KEY_RESULT", -1), (List<HoneyPosted>)b.getSerializable("KEY_LIST"));
			handled = true;
		} break;
		
		default:
			// Messages other than 2028 go to the base class, and its answer is returned.
			handled = super.handleMessage(msg);
			break;
		}
		
		return handled;
	}
	
	
	private void handleFindResult(String flag, int result,  List<HoneyPosted> list)
	{
		if (flag != null && flag.equals(taskFlag2)
				&&  pullRefreshPager != null && pullRefreshPager.isRefreshing())
		{
			// Ends the refresh first, which also clears taskFlag2 before the reply is applied.
			completeRefresh();
			if (result == 0)
			{
				boolean isEmpty = list == null || list.size() == 0;
				if (!isEmpty) {
					appendPosts(list);
				} else {
					// An empty successful page disables pulling, so no further requests are sent.
					pullRefreshPager.setMode(Mode.DISABLED);
				}
			}
			else
			{
				initRootLayers();
			}
		}
	}
	
	
	
	
}
