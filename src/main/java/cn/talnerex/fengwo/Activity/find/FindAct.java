/*
 * Shows nearby posts in a pull-to-refresh list and pages through them with remote queries whose
 * replies come back as message 2028. Each request gets a fresh taskFlag, and a reply is only
 * applied if its flag still matches and the list is still refreshing, so stale or cancelled
 * replies are dropped. A pull-down replaces the list, while a pull-up uses a flag ending in
 * "_MORE" and appends to it. After a successful first page, the posts, headers and paging mode are
 * cached under getSimpleTag(); onCreateView restores them from that cache, and onDestroy saves the
 * scroll position into it. Message 2045 requests a refresh, which runs at once if the fragment is
 * visible and is otherwise deferred to onResume.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.album.AlbumListAct;
import cn.talnerex.fengwo.Activity.other.BaseFragment;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.Activity.setting.MyPublishAct;
import cn.talnerex.fengwo.adapter.FeedAdapter;
import cn.talnerex.fengwo.adapter.FeedItem;
import cn.talnerex.fengwo.adapter.ItemClickListener;
import cn.talnerex.fengwo.custom_view.SlidingTopBarLayout;
import cn.talnerex.fengwo.custom_view.pull2refresh.OnRefreshListener;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.fengwo.model.FindExtraData;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.model.RecentOnlineUser;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.image_loader.ImageLoadScrollListener;
import cn.talnerex.fengwo.utils.LocationUtils;
import cn.talnerex.fengwo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FindAct extends BaseFragment implements AdapterView.OnItemClickListener,
		ItemClickListener,
		OnRefreshListener<ListView> {

	private static final String FLAG_GET_FIND_HONEY = "_FLAG_GET_FIND_HONEY";

	
	/**
	 * Gender sent with each nearby query; it stays 0 unless onCreate finds a user detail.
	 */
	private int gender = 0;
	public FindAct() {
	}
	
	private View rootView;
	private FeedAdapter adapter;
	PullToRefreshListView listView;
	private View emptyView;
	
	/**
	 * Returns true for a null or empty adapter. Otherwise it needs the last visible position to be
	 * at least getCount()-2, and that child's bottom not below the list's bottom. For example,
	 * with 10 rows, count is 9, so last must be 8 or 9. The child index is last minus the first
	 * visible position, because getChildAt counts only visible rows.
	 */
	static boolean isListAtBottom(AdapterView<ListAdapter> list)
	{
		boolean result = true;
		final Adapter adapter = list.getAdapter();
		if (null != adapter && !adapter.isEmpty())
		{
			result = false;
			final int count = list.getCount() -1;
			final int last = list.getLastVisiblePosition();
			if (last >= count - 1)
			{
				View lastBobble = list.getChildAt(last - list.getFirstVisiblePosition());
				if (null != lastBobble)
				{
					result = lastBobble.getBottom() <= list.getBottom();
				}
				else
				{
					// The row is not laid out as a child, so the list is treated as not at bottom.
					result = false;
				}
			}
		}
		
		return result;
	}
	
	public final void hideEmptyView()
	{
		ViewUtils.setVisibilityIfChanged(emptyView, View.GONE);
	}
	
	public final void showEmptyView()
	{
		ViewUtils.setVisibilityIfChanged(emptyView, View.VISIBLE);
	}
	
	/**
	 * The empty view is shown whenever there is no adapter or it has no rows.
	 */
	private final void updateEmptyView()
	{
		final ListAdapter adapter = this.adapter;
		if (adapter == null || adapter.isEmpty())
		{
			showEmptyView();
		}
		else
		{
			hideEmptyView();
		}
	}
	
	/**
	 * The key is the geohash of the last known location, so results are tied to where the device
	 * last was.
	 */
	private static String getDeviceKey()
	{
		return LocationUtils.encodeGeohash(LocationUtils.getLastLocation());
	}
	
	/**
	 * Holds the flag of the one request whose reply will be accepted; an empty value matches no
	 * reply.
	 */
	private String taskFlag = "";
	
	private ArrayList<HoneyPosted> postedList = new ArrayList<HoneyPosted>();
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Prefixing System.nanoTime() makes each flag unique, so replies to earlier requests fail
		// the equality check in handleFindResult.
		this.taskFlag = System.nanoTime()+FLAG_GET_FIND_HONEY;
		// The two zero times ask for the first page.
		RemoteApi.getInstance().queryNearby(taskFlag,gender,getDeviceKey(), 0,0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		List<HoneyPosted> postList = this.postedList;
		int size = postList == null ? 0 : postList.size();

		if (size > 0)
		{
			// A cursor value of 0 means no matching post was seen, and it is sent as 0.
			long normalTime = 0;
			long recommendTime = 0;
			for (HoneyPosted item : postList)
			{
				long time = item.getCommitDT();
				// Top and recommended posts are left out of the normal cursor.
				boolean flag = item.isTop() | item.isRecommend();
				if (item.isRecommend()) {
					// Keeps the oldest commit time among recommended posts. For example,
					// recommended posts at 400 and 700 give 400.
					if(recommendTime == 0 || recommendTime > time) {
						recommendTime = time;
					}
				}
				if (flag == false){
					// Keeps the oldest commit time among ordinary posts. For example, ordinary
					// posts at 500 and 300 give 300.
					if(normalTime > time || normalTime == 0) {
						normalTime = time;
					}
				}
			}
			
			// The "_MORE" suffix makes handleFindResult append rather than replace.
			taskFlag = System.nanoTime() + FLAG_GET_FIND_HONEY +"_MORE";
			RemoteApi.getInstance().queryNearby(taskFlag,gender,getDeviceKey(),normalTime,recommendTime);
		}
		else
		{

			listView.post(new FindRefreshTask(this));
		}
	}
	
	
	/**
	 * Header data that comes with a first-page reply and is shown with the posts; a load-more
	 * reply never changes it.
	 */
	private FindExtraData[] extras;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 2028: find result, 2045: bottom tab changed
		watchMessages(2028, 2045);
		// Assumes the account already has user info loaded.
		int userId = AccountManager.getInstance().getUserInfo().getUserId();
		UserDetail user = UserDetailManager.getInstance().getUserDetail(userId);
		if(user != null) {
			this.gender = user.getGender();
		}
	}
	private boolean shouldRefreshOnVisible;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// The view is inflated only once; later calls reuse rootView and detach it from its old
		// parent.
		if (null == rootView)
		{
		    topBarLayout = (SlidingTopBarLayout) inflater.inflate(LayoutResIds.activity_find, container, false);
		    rootView = topBarLayout;
		    initViews(rootView);
		    
		    FindDataHolder holder = (FindDataHolder) CacheManager.getInstance().getObjectCache().get(getSimpleTag());
		    if (null != holder)
		    {
		    	postedList.clear();
		    	postedList.addAll(holder.posts);
		    	this.extras = holder.headers;
		   		this.adapter.setItemsWithAttachments(holder.posts, holder.headers);
		   		// hasMore was stored as "mode is not BOTH", so this restores the same mode that
		   		// was saved.
		   		this.listView.setMode(holder.hasMore ? Mode.PULL_FROM_START : Mode.BOTH);
		   		// total is the first visible position recorded in onDestroy, so the earlier scroll
		   		// position comes back.
		   		this.listView.getRefreshableView().setSelection(holder.total);
		   		topBarLayout.setSlidable(holder.posts.size() > 0);
		    }
		    else
		    {
		    	container.getViewTreeObserver().addOnPreDrawListener(new FindPreDrawListener(this, container));
		    }
		}

		return detachFromParent(rootView);
	}
	
	@Override
	public void onDestroy() {
		// Stores the scroll position only when a cached page exists; it is restored on the next
		// onCreateView.
		FindDataHolder holder = (FindDataHolder) CacheManager.getInstance().getObjectCache().get(getSimpleTag());
		if (null != holder && listView != null)
		{
			holder.total = listView.getRefreshableView().getFirstVisiblePosition();
		}
		super.onDestroy();	
	}

	SlidingTopBarLayout topBarLayout;
	
	private void initViews(View parent) {
		
		// The header has no left button and shows the square title.
		ItemViews itemViews = getBaseAct().bindHeader(parent);
		
		itemViews.leftButton.setVisibility(View.GONE);
		itemViews.label.setText(StringResourceIds.guang_chang);

		emptyView = parent.findViewById(ViewIds.view_nodata);
		adapter = new FeedAdapter(getBaseAct().getContext());
		adapter.setOnItemClickListener(this);
		adapter.setShowSelfDistance(true);
		
		PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) parent.findViewById(ViewIds.pullToRefreshListView);
		listView = pullToRefreshListView;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		listView.setOnRefreshListener(this);
		// Lets the user keep scrolling while a refresh is running.
		listView.setScrollingWhileRefreshingEnabled(true);
		
		listView
				.setOnScrollListener(new ImageLoadScrollListener(new FindScrollListener(this)));
		
		ViewCompat.setOverScrollMode(listView.getRefreshableView(), View.OVER_SCROLL_NEVER);
		
		// Sliding stays off until data arrives; handleFindResult turns it on when the adapter has
		// rows.
		topBarLayout.setSlidable(false);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		
		FeedItem item = (FeedItem) adapterView.getAdapter().getItem(position);
		
		// The row type is read from width. Type 0 passes height to the detail screen as the post
		// index, type 3 opens the recent-online list, and type 2 opens the album list.
		switch (item.width) {
		case 0:
			TopicFindHelper.openFindDetail(this, postedList, item.height);
			break;
		case 3:
			RecentOnlineAct.start(getAppContext());
			break;
			
		case 2:
			AlbumListAct.start(getAppContext());
			break;
		default:
			break;
		}
	}


	@Override
	public void onPostClicked(View view, int position, HoneyPosted honeyPosted) {

		MyPublishAct.start(getAppContext(), honeyPosted.getUserID(),honeyPosted.getUserName());
		
	}

	@Override
	public void onUserClicked(View view, int position, RecentOnlineUser user) {

		MyPublishAct.start(getAppContext(), user.getUserId(),user.getName());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The detail screen's result updates the list first; it goes to super only when the helper
		// does not handle it.
		if (!TopicFindHelper.handleListResult(listView, adapter, postedList, extras, requestCode, resultCode, data))
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Runs a refresh that message 2045 deferred because the fragment was not visible.
		if (shouldRefreshOnVisible)
		{
			shouldRefreshOnVisible = false;

			resetRefresh();

			listView.getRefreshableView().setSelection(0);
			topBarLayout.expand();
			listView.setRefreshing();
		}
	}
	
	/**
	 * Acts only while refreshing. Clearing taskFlag makes any reply still in flight fail the flag
	 * check, and the empty view is updated to match the adapter.
	 */
	final void resetRefresh()
	{
		if (this.listView.isRefreshing())
		{
			taskFlag = "";
			this.listView.onRefreshComplete();
			updateEmptyView();
		}
	}
	
	@Override
	protected boolean onMessage(Message msg) {
		Bundle b = msg.getData();
		String taskFlag = b.getString("KEY_TASK_FLAG");
		int result = b.getInt("KEY_RESULT", -1);

		switch (msg.what) {
		
		// find result
		case 2028:
			handleFindResult(taskFlag, result,
					b.getBoolean("KEY_FINISHED"), b.getInt("KEY_COUNT"),
					(List<HoneyPosted>)b.getSerializable("KEY_LIST"), (FindExtraData[])b.getSerializable("KEY_EXTRAS"));
			break;
		
		// bottom tab changed
		case 2045: {
			// The flag is set only when the selected tab's class is FindAct, and cleared for any
			// other tab.
			shouldRefreshOnVisible = FindAct.class.equals(msg.getData().get("KEY_CLASS")) ;
			// If the fragment is visible and idle, the refresh is posted now; otherwise it waits
			// for onResume.
			if (null != listView && !listView.isRefreshing() && shouldRefreshOnVisible && isVisible()) {
				shouldRefreshOnVisible = false;
				resetRefresh();
				getHandler().post(new FindSelectTask(this));
				
			}
		} break ;
		}
		// Always returns false, whichever message arrives.
		return false;
	}

	
	
	private void handleFindResult(String flag,int result,boolean finished,int count,List<HoneyPosted> list, FindExtraData[] extras)
	{
		 if(flag==null)return;
	    // Replies are ignored unless they answer the current request and the list is still
	    // refreshing.
	    if(flag.equals(this.taskFlag) && this.listView != null && listView.isRefreshing())
		{
	    	boolean isLoadMore = flag.endsWith("_MORE");
	    	boolean isEmpty = list == null || list.size() == 0;
	    	
	    	if(result == 0)
	    	{
	    		if (!isEmpty)
	    		{
	    			List<HoneyPosted> postList = this.postedList;
	    			// A first-page reply replaces the posts and headers, while a load-more reply
	    			// keeps the headers and appends. A successful empty reply leaves the current
	    			// list in place.
	    			if (!isLoadMore)
	    			{
	    				postList.clear();
	    				this.extras = extras;
	    			}
	    			
	    			postList.addAll(list);
	    			this.adapter.setItemsWithAttachments(postList, this.extras);
	    		}

	    		getBaseAct().onDataLoaded();
	    	}
	    	else 
	    	{
	    		// On failure, only a first-page request drops the headers; the posts already shown
	    		// stay.
	    		if (!isLoadMore)
	    		{
	    			this.extras = null;
	    		}
	    		
				// A toast is shown only while the fragment is not paused. It tells network type -1
				// apart from other failures, and falls back to the generic message if the lookup
				// throws.
				if (!isPaused())
				{
					try {
						if (ServiceClient.getInstance().getDataService().getNetworkType() == -1) {
							Toast.makeText(getAppContext(),
									StringResourceIds.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getAppContext(), StringResourceIds.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						Toast.makeText(getAppContext(), StringResourceIds.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
					}
				}
	    	}
	    	
	    	resetRefresh();
	    	if (result == 0)
	    	{
	    		// An empty page means no more data, so pull-up is turned off. The mode is left
	    		// unchanged after a failure.
	    		listView.setMode(isEmpty ? Mode.PULL_FROM_START : Mode.BOTH);
	    	}
	    	updateEmptyView();
	    	topBarLayout.setSlidable(!adapter.isEmpty());
	    	
	    	// Only a non-empty first-page state is cached, so a load-more never overwrites the
	    	// cache with a partial page.
	    	if (!adapter.isEmpty() && !isLoadMore)
	    	{
	    		FindDataHolder holder = new FindDataHolder();
	    		holder.posts = new ArrayList<HoneyPosted>(postedList);
	    		holder.headers = this.extras;
	    		holder.hasMore = listView.getMode() != Mode.BOTH;
	    		
	    		CacheManager.getInstance().getObjectCache().put(getSimpleTag(), holder);
	    	}
		}
	}
}
