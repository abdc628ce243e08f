/*
 * Shared base for topic and channel post grids. It sets up a pull-to-refresh grid backed by a
 * FindListAdapter, a sliding top bar and an empty view, and it leaves item clicks and pull
 * handling to subclasses. Subclasses override initViews to read their extras and register their
 * own message ids before calling up. The top bar may slide only while the grid has items, and
 * message 2105 redraws the grid.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.adapter.FindListAdapter;
import cn.talnerex.fengwo.custom_view.SlidingTopBarLayout;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshGridView;
import cn.talnerex.fengwo.custom_view.pull2refresh.OnRefreshListener2;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.image_loader.ImageLoadScrollListener;
import cn.talnerex.fengwo.utils.ViewUtils;

import java.util.ArrayList;

public abstract class TopicFindBaseAct extends BaseAct implements AdapterView.OnItemClickListener, OnRefreshListener2<GridView> {

	SlidingTopBarLayout topBar;
	PullToRefreshGridView gridView;
	View emptyView;
	FindListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_find);
		// initViews runs before the 2105 registration, so a subclass registers its ids inside its
		// own initViews.
		initViews(savedInstanceState);
		registerMessageIds(new int[]{2105});
	}
	
	@SuppressWarnings("deprecation")
	protected void initViews(Bundle savedInstanceState) {
		topBar = (SlidingTopBarLayout) findViewById(R.id.slidingTopBarLayout);
		// Sliding stays off until updateEmptyView finds items in the grid.
		topBar.setSlidable(false);
		emptyView = findViewById(R.id.view_nodata);
		gridView = (PullToRefreshGridView) findViewById(R.id.pullToRefreshGridView);
		gridView.setAdapter(adapter = new FindListAdapter(this));
		gridView.setOnItemClickListener(this);
		gridView.setOnRefreshListener(this);
		gridView.setOnScrollListener(new ImageLoadScrollListener(null));
		// 2 is View.OVER_SCROLL_NEVER, which disables overscroll on the inner GridView.
		android.support.v4.view.ViewCompat.setOverScrollMode(gridView.getRefreshableView(), 2);
		// Posted so the layout task runs after onCreate has finished.
		getHandler().post(new TopicFindLayoutTask(this));
	}
	
	@Override
	protected boolean isTouchCloseEnabled() {
		return true;
	}
	
	/**
	 * getPosts must return an ArrayList for this cast to succeed.
	 */
	protected ArrayList<HoneyPosted> getPostList() {
		return (ArrayList<HoneyPosted>) adapter.getPosts();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// TopicFindHelper gets the first chance at the result, and the base activity handles it
		// only when the helper returns false.
		boolean result = TopicFindHelper.handleGridResult(gridView, requestCode, resultCode, data);
		if(!result) super.onActivityResult(requestCode, resultCode, data);
	}

	protected void updateEmptyView() {
		// Empty means the inner grid has no adapter or an empty one. In that case sliding is
		// turned off and the empty view is shown.
		if(gridView.getRefreshableView().getAdapter() != null && !gridView.getRefreshableView().getAdapter().isEmpty()) {
			topBar.setSlidable(true);
			ViewUtils.setVisibilityIfChanged(emptyView, View.GONE);
		} else {
			ViewUtils.setVisibilityIfChanged(emptyView, View.VISIBLE);
			topBar.setSlidable(false);
		}
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		boolean result = true;
		switch(msg.what) {
			case 2105:
				// adapter stays null when a subclass's initViews returns before calling up, as the
				// channel screen does without a channel, so the check prevents a crash.
				if(adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				result = false;
		}
		return result;
	}
	
}
