/*
 * Detail screen for a single topic post, opened through start with a one-item list at position 0.
 * onCreate finishes when the post id extra is missing. Otherwise it disables pull-to-refresh and
 * queries the thread detail for a copy of that post.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.RemoteApi;

import java.util.ArrayList;

public class TopicDetailAct extends FindDetailBaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		long drawableId = getIntent().getLongExtra("KEY_SMS_ID", -1);
		// -1 is the getLongExtra default, so it means no id was passed.
		if(drawableId == -1) {
			finish();
		} else {
			pullRefreshPager.setMode(PullToRefreshBase.Mode.DISABLED);
			// start always puts exactly one post in the data list, so index 0 is that post. The
			// clone used in the detail query has its comment and read counts zeroed.
			HoneyPosted post = postedList.get(0);
			HoneyPosted posted = post.clone();
			posted.setCommentNum(0);
			posted.setReadNum(0);
			// The id read from the intent goes to the listener together with the cloned post.
			RemoteApi.queryThreadDetail("", posted.getThreadID(), new TopicDeleteListener(this, this, posted, drawableId));
		}
	}
	
	/**
	 * post_id becomes the KEY_SMS_ID extra that onCreate requires. Without it, the screen closes
	 * immediately.
	 */
	public static void start(Context context, long post_id, HoneyPosted posted) {
		ArrayList<HoneyPosted> postList = new ArrayList<HoneyPosted>(1);
		postList.add(posted);
		int position = 0;
		Intent intent = new Intent(context, TopicDetailAct.class);
		intent.putExtra("KEY_DATA_LIST", postList);
		intent.putExtra("KEY_POSITION", position);
		intent.putExtra("KEY_SMS_ID", post_id);
		context.startActivity(intent);
	}

	@Override
	public void onPostClick(View view, HoneyPosted posted) {
		// Tapping the post closes the detail screen instead of opening another one.
		finish();
	}
	
}
