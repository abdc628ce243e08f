/*
 * Shows a pager of posts handed in through the intent; PostedPagerAdapter builds each page and
 * reports image, scroll, comment, visibility and call-button events back to this activity. Results
 * of post and comment deletion and call state changes arrive as messages 2046 and 2098 through
 * handleMessage. A post's call action runs a wait-call flow: an overlay counts down 12 seconds,
 * codes 6 or 103 start a 5-second countdown that can run at most three times, and state 6 opens
 * VoiceChatAct. Paging is disabled while either the call overlay's comment lock or the bottom lock
 * is set. Any finish goes through finishWithResult, which returns the current position and, once
 * the list has changed, a copy of it.
 */
package cn.talnerex.fengwo.Activity.find;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.AnimRes;
import cn.talnerex.fengwo.Activity.ArrayRes;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.message.SingleMessageDetailAct;
import cn.talnerex.fengwo.Activity.message.VoiceChatAct;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.Activity.other.ReportAct;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.adapter.CommentAdapter;
import cn.talnerex.fengwo.adapter.PostActionListener;
import cn.talnerex.fengwo.adapter.PostViewListener;
import cn.talnerex.fengwo.adapter.PostedPagerAdapter;
import cn.talnerex.fengwo.custom_view.FindDetailListener;
import cn.talnerex.fengwo.custom_view.FindDetailView;
import cn.talnerex.fengwo.custom_view.FindDetailViewHolder;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.custom_view.VisibilityListener;
import cn.talnerex.fengwo.custom_view.pull2refresh.OnRefreshListener;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.fengwo.custom_view.pull2refresh.extras.viewpager.PullToRefreshViewPager;
import cn.talnerex.fengwo.model.CallInfo;
import cn.talnerex.fengwo.model.FindComment;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.utils.DeviceUtils;
import cn.talnerex.fengwo.utils.ViewUtils;

import com.tinkling.support.graphics.TransitionClipDrawable;

import java.util.ArrayList;
import java.util.List;

public class FindDetailBaseAct extends BaseAct implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
		PostActionListener, PostViewListener, VisibilityListener, OnRefreshListener<ViewPager>, FindDetailListener {

	protected ViewPager viewPager;
	protected PullToRefreshViewPager pullRefreshPager;

	protected PostedPagerAdapter adapter;

	protected ArrayList<HoneyPosted> postedList;

	String taskFlag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceUtils.enableHardwareAcceleration(this);
		setContentView(LayoutResIds.activity_find_detail);
		// Both ids are the ones handleMessage dispatches: 2046 carries deletion results and 2098 a
		// CallInfo.
		registerMessageIds(new int[]{2046, 2098});
		Intent intent = getIntent();
		// A copy, as a parcelled extra would be: appendPosts grows it and onDestroy clears it, and
		// neither may touch the caller's list.
		ArrayList<HoneyPosted> extraList = (ArrayList<HoneyPosted>) intent.getSerializableExtra("KEY_DATA_LIST");
		postedList = extraList == null ? null : new ArrayList<HoneyPosted>(extraList);
		// A missing KEY_POSITION opens the first page; an index past the end is clamped by
		// ViewPager.setCurrentItem.
		initViews(intent.getIntExtra("KEY_POSITION", 0));
	}

	private void initViews(int position) {
		ItemViews baseViews = getHeader();
		// Kept so that initBaseLayout and onScrollChanged can reach the header later; onDestroy
		// sets it back to null.
		this.topBar = baseViews;
		ViewUtils.setBackgroundCompat(baseViews.container, null);
		baseViews.label.setVisibility(View.GONE);
		baseViews.leftButton.setVisibility(View.GONE);
		baseViews.leftIcon.setVisibility(View.VISIBLE);
		baseViews.leftIcon.setImageResource(DrawableIds.ic_close_selector);
		baseViews.leftIcon.setOnClickListener(new BackClickListener(this));
		baseViews.rightIcon.setVisibility(View.VISIBLE);
		baseViews.rightIcon.setImageResource(DrawableIds.ic_more_selector2);
		baseViews.rightIcon.setOnClickListener(new SharePostClickListener(this));

		// Posted to the container's queue, so the runnable runs on a later pass of the UI thread
		// rather than inside onCreate.
		baseViews.container.post(new HeightUpdateRunnable(this, baseViews));

		pullRefreshPager = (PullToRefreshViewPager)findViewById(ViewIds.ptr_view_pager);
		viewPager = pullRefreshPager.getRefreshableView();
		adapter = new PostedPagerAdapter(postedList);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(position);
		// 2 is the support library's OVER_SCROLL_NEVER, so the pager shows no edge glow.
		android.support.v4.view.ViewCompat.setOverScrollMode(viewPager, 2);
		pullRefreshPager.setOnRefreshListener(this);
		pullRefreshPager.setScrollingWhileRefreshingEnabled(true);
		adapter.setFindDetailListener(this);
		adapter.setCommentItemClickListener(this);
		viewPager.setOnPageChangeListener(this);
		adapter.setCommentActionListener(this);
		adapter.setOpenCommentListener(this);
		adapter.setViewEventListener(this);

		// The guide is inflated after the pager is set up, so it is laid over the first page
		// shown.
		initGuide();
	}

	View guideView;

	/**
	 * Shows the guide once per user store: the flag defaults to true and is written false before
	 * inflating, so later opens skip it. While guideView is set, onBackPressed does nothing.
	 */
	private void initGuide() {
		if (SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_GUIDE_FIND_DETAIL", true)) {
			SettingsManager.getInstance().getUserStore().put("SDKEY_GUIDE_FIND_DETAIL", Boolean.valueOf(false));
			ViewStub viewStub =(ViewStub)findViewById(ViewIds.view_stub_guide);
			guideView = viewStub.inflate();
			guideView.findViewById(ViewIds.guide_btn_ok).setOnClickListener(new RemoveTopViewClickListener(this));
		}
	}

	View guideCommentView;

	/**
	 * Same one-time pattern as initGuide, but run from onVisibilityChanged the first time the
	 * comment area becomes visible.
	 */
	private void initCommentGuide() {
		if (SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_GUIDE_FIND_DETAIL_COMMENT", true)) {
			SettingsManager.getInstance().getUserStore().put("SDKEY_GUIDE_FIND_DETAIL_COMMENT", Boolean.valueOf(false));
			ViewStub viewStub =(ViewStub)findViewById(ViewIds.view_stub_guide_comment);
			guideCommentView = viewStub.inflate();
			guideCommentView.findViewById(ViewIds.guide_btn_ok).setOnClickListener(new RemoveBottomViewClickListener(this));
		}
	}

	/**
	 * Set once the posts or their comment counts change; finishWithResult then sends the list back
	 * to the caller.
	 */
	private boolean expanded = false;

	protected void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/**
	 * Called on every pager scroll callback, so a pull indicator is ended as soon as the pages
	 * move.
	 */
	protected void completeRefresh () {
		this.pullRefreshPager.onRefreshComplete();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ViewPager> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView) {

	}

	/**
	 * Requires postedList to be non-null. The pager then steps one page on: from index 4 of 5
	 * posts, after three are appended, it moves to index 5, the first new post.
	 */
	protected void appendPosts(List<HoneyPosted> postedList) {
		setExpanded(true);
		this.postedList.addAll(postedList);
		adapter.notifyDataSetChanged();
		viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
	}

	/**
	 * Turns pulling off, then, unless paused, shows dang_qian_wang_luo_bu_ky when the network type
	 * is -1 and huo_qu_shu_ju_shi_b otherwise or when the data service throws.
	 */
	protected void initRootLayers() {
		pullRefreshPager.setMode(Mode.DISABLED);
		if (!isPaused()) {
			try {
				if (ServiceClient.getInstance().getDataService().getNetworkType() == -1) {
					Toast.makeText(getContext(), StringResourceIds.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getContext(), StringResourceIds.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(getContext(), StringResourceIds.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected boolean isTouchCloseEnabled() {
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while either guide view is still set.
		if (guideView == null && guideCommentView == null) {
			finish();
		}
	}

	@Override
	public void finish() {
		this.finishWithResult(RESULT_CANCELED, null);
	}

	/**
	 * Result codes used in this class are RESULT_CANCELED, 2 after this post is deleted and 3
	 * after a report; a null data intent is replaced by an empty one.
	 */
	protected void finishWithResult(int resultCode, Intent data) {
		if (data == null) {
			data = new Intent();
		}
		data.putExtra("KEY_EXPANDED", expanded);
		if (expanded) {
			// A separate list, so the clear in onDestroy does not empty the one put in the result.
			data.putExtra("KEY_DATA_LIST", new ArrayList<HoneyPosted>(postedList));
		}
		// The position is left out if the pager was never created.
		if (viewPager != null) {
			data.putExtra("KEY_POSITION", viewPager.getCurrentItem());
		}
		setResult(resultCode, data);
		super.finish();
	}

	ItemViews topBar;

	/**
	 * Returns the header stored in initViews; it is null once onDestroy has run.
	 */
	protected ItemViews initBaseLayout() {
		return topBar;
	}

	/**
	 * The adapter is cleared before postedList, this screen's own copy. A call that is still
	 * pending or waiting is cancelled.
	 */
	@Override
	protected void onDestroy() {
		adapter.release();
		adapter.setPosts((List<HoneyPosted>) null);
		viewPager.removeAllViews();
		if (postedList != null) {
			postedList.clear();
		}
		topBar = null;
		if (this.callState == CALL_STATE_CALL_SENT || callState == CALL_STATE_CALL_WAIT) {
			endCall();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			final int position = viewPager.getCurrentItem();
			final HoneyPosted honeyPosted = postedList.get(position);
			switch (requestCode) {
			case 1:
				switch (resultCode) {
				// Result 2 from request 1 asks for confirmation before deleting, and result 3
				// opens ReportAct under request 2, whose RESULT_OK is handled below.
				case 2:
					confirmDelete();
					break;
				case 3:
					ReportAct.launchForResult(this, 2, honeyPosted.getUserID(), honeyPosted.getThreadID());
					break;
				default:
					super.onActivityResult(requestCode, resultCode, data);
					break;
				}
				break;
			case 2:
				if (resultCode == RESULT_OK) {
					RemoteApi.getInstance().queryThreadAuthor(honeyPosted.getThreadID(),
							honeyPosted.getThreadID(), honeyPosted.getUserID(), 1);
					Intent result = new Intent();
					result.putExtra("KEY_THREAD_ID", honeyPosted.getThreadID());
					result.putExtra("KEY_USER_ID", honeyPosted.getUserID());
					// Code 3 tells the caller which thread and user were reported.
					finishWithResult(3, result);
				} else {
					super.onActivityResult(requestCode, resultCode, data);
				}
				break;
			case 101:
				// 101 is the request code openChat uses, so the current page's comments are
				// reloaded after returning from the chat screen.
				adapter.loadComments(adapter.getDetailView(position), adapter.getDetailView(position).getChildViewHolder(), postedList.get(position));
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		} catch (Exception e) {}
	}

	private final void confirmDelete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage(StringResourceIds.que_ding_yao_shan_chu_ghtm);
		builder.setNegativeButton(StringResourceIds.qu_xiao, null);
		// Only the positive button acts; the negative one just closes the dialog.
		builder.setPositiveButton(StringResourceIds.que_ding, new ConfirmDeletePostListener(this));
		builder.show();
	}

	@Override
	public void onImageLoaded(FindDetailView detailView, SimpleAsyncImageView imageView) {
		// A delay of 0 still queues the runnable, so it runs after the current callback returns
		// instead of inside it.
		getHandler().postDelayed(new SlideOutRunnable(this), 0);
	}

	@Override
	public void onImageClicked(FindDetailView detailView, SimpleAsyncImageView imageView) {
		getHandler().postDelayed(new SlideInRunnable(this), 0);
	}

	int scrollDistance;

	@Override
	public void onScrollChanged(FindDetailView detailView, int percent) {
		// Maps the page's scroll percent to a header offset: with scrollDistance 120 and percent
		// 25, (75 × 120) / 100 = 90 pixels; at 100 percent the offset is 0.
		int offset = (100 - percent) * scrollDistance / 100;
		topBar.container.scrollTo(0, offset);
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {
		completeRefresh();
	}

	@Override
	public void onPageSelected(int position) {
		PNApplication.logEvent("5", "查看话题");
		// Collapses the neighbour pages; dismissView skips null, so a neighbour without a view is
		// left alone.
		dismissView(this.adapter.getDetailView(position - 1));
		dismissView(this.adapter.getDetailView(position + 1));
	}

	private static final void dismissView(FindDetailView view) {
		if (view != null && view.isExpanded()) {
			view.collapse();
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {}

	@Override
	protected boolean handleMessage(Message m) {
		boolean handled = false;
		Bundle args = m.getData();
		switch (m.what) {
		case 2046:
			int type = args.getInt("KEY_ACTION_TYPE", 0);
			if (type == 0) {
				onDeleteThreadResult(args);
			} else if (type == 1) {
				onDeleteCommentResult(args);
			}
			handled = true;
			break;
		case 2098:
			CallInfo info = (CallInfo) m.getData().getSerializable("KEY_CALL_INFO");
			onCallStateChanged(info);
			handled = true;
			break;
		}
		return handled;
	}

	private void onDeleteThreadResult(Bundle args) {
		String taskFlag = args.getString("KEY_TASK_FLAG");
		// Results whose task flag differs from this screen's are ignored; a missing flag is null
		// and never matches.
		if (this.taskFlag.equals(taskFlag)) {
			int result = args.getInt("KEY_RESULT", -1);
			// Only 0 counts as success; a missing KEY_RESULT reads as -1 and shows the failure
			// prompt.
			if (result == 0) {
				Intent i = new Intent();
				i.putExtra("KEY_THREAD_ID", args.getString("KEY_THREAD_ID"));
				finishWithResult(2, i);
			} else {
				showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.shan_chu_shi_bai);
				postDefaultDelayed();
			}
		}
	}

	/**
	 * Unlike thread deletion, no task flag is checked, and the comment is removed from whichever
	 * page is current.
	 */
	private void onDeleteCommentResult(Bundle args) {
		int result = args.getInt("KEY_RESULT", -1);
		if (result == 0) {
			dismissAllDialogs();
			showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.shan_chu_cheng_gong);
			postDefaultDelayed();
			int currPageIndex = viewPager.getCurrentItem();
			int position = args.getInt("KEY_POSITION", -1);
			// This local adapter is the comment list's adapter and hides the pager adapter field,
			// which is reached through this.adapter.
			CommentAdapter adapter = (CommentAdapter) this.adapter.getDetailView(currPageIndex).getChildViewHolder().commentListView.getAdapter();
			List<FindComment> comments = adapter.getItems();
			// A missing KEY_POSITION (-1) still shows the success prompt but changes no list. A
			// count of 5 becomes 4, and setExpanded makes the caller receive the updated list.
			if (comments != null && position != -1) {
				comments.remove(position);
				adapter.notifyDataSetChanged();
				postedList.get(currPageIndex).setCommentNum(
						postedList.get(currPageIndex).getCommentNum() - 1);
				this.adapter.setPosts(postedList);
				setExpanded(true);
			}
		} else {
			showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.shan_chu_shi_bai);
			postDefaultDelayed();
		}
	}

	@Override
	public void onPostClick(View view, HoneyPosted post) {
		openChat(post);
	}

	final void openChat(HoneyPosted honeyPosted) {
		PNApplication.logEvent("5", "点击话题聊聊");
		// Request code 101 makes onActivityResult reload comments on return.
		SingleMessageDetailAct.startFromHoney(this, 101, honeyPosted);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FindComment comment = (FindComment) parent.getItemAtPosition(position);
		int sender = comment.getSenderId();
		// senderID holds the comment's receiver id and is passed to both listeners under that
		// name.
		int senderID = comment.getReceiverId();
		int userID = AccountManager.getInstance().getUserInfo().getUserId();
		boolean currentUserOwn = sender == userID;
		int pageIndex = this.viewPager.getCurrentItem();
		HoneyPosted post = postedList.get(pageIndex);
		boolean isMy = post != null && post.getUserID() == AccountManager.getInstance().getUserInfo().getUserId();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(StringResourceIds.cao_zuo);
		if (isMy) {
			int arrayRes = comment.isPraised() ? ArrayRes.menu_my_publish_2 : ArrayRes.menu_my_publish;
			builder.setItems(arrayRes, new CommentActionListener(this, comment, post, userID, sender, parent, senderID, position));
		} else {
			int arrayRes = currentUserOwn ? ArrayRes.menu_comment : (comment.isPraised() ? ArrayRes.menu_report_3 : ArrayRes.menu_report_2);
			builder.setItems(arrayRes, new CommentDialogListener(this, currentUserOwn, post, sender, position, comment, userID, parent, senderID));
		}
		builder.show();
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		if (visible) {
			initCommentGuide();
		}
	}

	/**
	 * Paging is locked while either bottomLocked or commentLocked is true; both setters recompute
	 * from the pair, so clearing one lock keeps the pager disabled while the other is still set.
	 */
	private boolean bottomLocked = false;

	final void updatePagingLocked(boolean locked) {
		this.bottomLocked = locked;
		boolean lockPaging = locked || commentLocked;
		viewPager.setEnabled(!lockPaging);
		pullRefreshPager.setMode(lockPaging ? Mode.DISABLED : Mode.PULL_FROM_END);
	}

	private boolean commentLocked = false;

	private void setCommentLocked(boolean locked) {
		this.commentLocked = locked;
		boolean lockPaging = this.bottomLocked || locked;
		viewPager.setEnabled(!lockPaging);
		pullRefreshPager.setMode(lockPaging ? Mode.DISABLED : Mode.PULL_FROM_END);
	}

	@Override
	public void onPostAction(FindDetailViewHolder holder, HoneyPosted posted) {
		PNApplication.logEvent("5", "点击通话");
		try {
			if (ServiceClient.getInstance().getDataService().isInCall()) {
				if (posted.getUserID() == ServiceClient.getInstance().getDataService().getCallUserId()) {
					VoiceChatAct.startCall(this,
							1, posted.getUserID());
				}
				return;
			}
		} catch (Exception e) {
			return;
		}
		if (posted.canCall()) {
			showCallOverlay(holder, posted.getUserID());
		} else {
			showBlockedDialog(posted);
		}
	}

	/**
	 * The call moves NA → CALL_SENT in startCall, to CALL_WAIT in showCallCountdown, to IN_CALL on
	 * state 6, and back to NA on state 0.
	 */
	private static final int CALL_STATE_CALL_SENT	= 1;

	private static final int CALL_STATE_CALL_WAIT	= 2;

	private static final int CALL_STATE_IN_CALL		= 3;

	private static final int CALL_STATE_NA			= 0;

	private int callState	= CALL_STATE_NA;

	/**
	 * Events for any other user are ignored; endCall sets it back to 0.
	 */
	int callPeerUserId;

	/**
	 * Counts countdowns; showCallCountdown ends the call once it reaches 3.
	 */
	int callRetryCount;

	FindDetailViewHolder callOverlay;

	/**
	 * Only events for callPeerUserId with direction 1 and call type 101, the type startCall sends,
	 * are handled, and only while an overlay is shown.
	 */
	private void onCallStateChanged(CallInfo callInfo) {
		if (callInfo != null && callInfo.getUserId() == callPeerUserId && callInfo.getDirection() == 1
			&& callInfo.getCallType() == 101) {
			FindDetailViewHolder holder = this.callOverlay;
			if (holder != null) {
				switch (callInfo.getState()) {
				case 0:
					callState = CALL_STATE_NA;
					break;
				case 1:
					// remaining seconds of the 12 second wait
					long current = callInfo.getDuration();
					// The duration is counted against the same 12000 startCall sends: 4500 leaves
					// 7500, shown as 7 seconds; 13000 gives -1, shown as 0.
					long timeToGo = 12000L - current;
					int second = (int) (timeToGo / 1000);
					holder.titleText.setText(getString(StringResourceIds.hu_jiao_zhong_d_miao_djqxhj, Math.max(second, 0)));
					break;
				case -1:
					final int code = callInfo.getCode();
					switch (code) {
					case 6:
					case 103:
						showCallCountdown();
						break;
					default:
						endCall();
						// Code -1 ends the call silently; any other code also opens the end
						// dialog.
						if (code != -1) {
							showCallEndDialog();
						}
						break;
					}
					break;
				case 6:
					VoiceChatAct.startCall(this, 1, callPeerUserId);
					hideCallOverlay();
					callState = CALL_STATE_IN_CALL;
					break;
				}
			}
		}
	}

	/**
	 * The message type CountdownHandler receives; showCallCountdown puts the seconds left in arg1.
	 */
	private static final int R_TYPE_COUNTDOWN = 1;

	private Handler messageHandler = new CountdownHandler(this);

	private View.OnClickListener actionClickListener = new CancelNoticeListener(this);

	/**
	 * Stores the holder and peer that later call events are matched against, and locks paging
	 * before the header slides in; fill-after keeps the header in its end position.
	 */
	private void showCallOverlay(FindDetailViewHolder holder, int waitUserId) {
		holder.titleText.setOnClickListener(actionClickListener);
		callOverlay = holder;
		callPeerUserId = waitUserId;
		setCommentLocked(true);
		holder.imageContainer.setBackgroundColor(0xFF50D967);
		ViewUtils.setVisibilityIfChanged(holder.titleText, View.VISIBLE);
		ViewUtils.setVisibilityIfChanged(holder.footerView, View.GONE);
		holder.titleText.setText(getString(StringResourceIds.hu_jiao_zhong_d_miao_djqxhj, 12));
		Animation slideIn = AnimationUtils.loadAnimation(getContext(), AnimRes.slide_in_bottom);
		slideIn.setFillAfter(true);
		slideIn.setAnimationListener(new HideViewAnimListener(this, holder, waitUserId));
		holder.headerView.startAnimation(slideIn);
		ViewUtils.setVisibilityIfChanged(holder.headerView, View.VISIBLE);
	}

	/**
	 * If the service already reports a call, or throws, the overlay is hidden and nothing is sent.
	 * Otherwise the green bar shrinks to level 0 over 12000 ms, the same wait sent to the service.
	 */
	void startCall(FindDetailViewHolder holder, int waitUserId) {
		if (holder != null) {
			try {
				if (ServiceClient.getInstance().getDataService().isInCall()) {
					hideCallOverlay();
					return;
				}
			} catch (Exception e) {
				hideCallOverlay();
				return;
			}
			callState = CALL_STATE_CALL_SENT;
			ViewUtils.setVisibilityIfChanged(holder.titleText, View.VISIBLE);
			ViewUtils.setVisibilityIfChanged(holder.footerView, View.GONE);
			TransitionClipDrawable transitionClipDrawable = new TransitionClipDrawable(new ColorDrawable(0xFF50D967),
					3, 1);
			ViewUtils.setBackgroundCompat(holder.imageContainer, transitionClipDrawable);
			transitionClipDrawable.startTransitionFormCurrentLevelTo(0, 12000);
			ServiceClient.getInstance().sendWaitCallDefault(waitUserId, 12000L,
					101);
		}
	}

	/**
	 * The limit is checked before counting: with counts 0, 1 and 2 a 5-second countdown runs, and
	 * at 3 the call ends with the end dialog. The 5 in the message and the 5000 ms bar match the 5
	 * seconds shown.
	 */
	private void showCallCountdown() {
		FindDetailViewHolder holder = callOverlay;
		if (holder != null) {
			if (callRetryCount >= 3) {
				endCall();
				showCallEndDialog();
			} else {
				holder.footerView.setOnClickListener(new ReloadClickListener(this));
				ViewUtils.setVisibilityIfChanged(holder.titleText, View.GONE);
				ViewUtils.setVisibilityIfChanged(holder.footerView, View.VISIBLE);
				holder.subtitleText.setText(getString(StringResourceIds.dui_fang_tong_hua_zhong_d_mhzdzs,
						5));
				TransitionClipDrawable transitionClipDrawable = new TransitionClipDrawable(new ColorDrawable(0xFFFC3D39),
						3, 1);
				ViewUtils.setBackgroundCompat(holder.imageContainer, transitionClipDrawable);
				callState = CALL_STATE_CALL_WAIT;
				callRetryCount++;
				Message message = messageHandler.obtainMessage(R_TYPE_COUNTDOWN);
				message.arg1 = 5;
				messageHandler.sendMessage(message);
				transitionClipDrawable.startTransitionFormCurrentLevelTo(0, 5000);
			}
		}
	}

	/**
	 * hideCallOverlay reads callOverlay, so it must run before the field is cleared or the overlay
	 * would stay on screen.
	 */
	final void endCall() {
		hideCallOverlay();
		ServiceClient.getInstance().sendRequest2000011();
		callOverlay = null;
		callPeerUserId = 0;
	}

	public void hideCallOverlay() {
		FindDetailViewHolder holder = callOverlay;
		// Returns early with no overlay or an already hidden header, so a second call does nothing
		// and does not unlock paging again.
		if (holder == null || holder.headerView.getVisibility() == View.GONE) {
			return;
		}
		setCommentLocked(false);
		Drawable drawable = holder.imageContainer.getBackground();
		if (drawable instanceof TransitionClipDrawable) {
			TransitionClipDrawable tcd = (TransitionClipDrawable) drawable;
			// The running background transition is stopped before the header slides out.
			tcd.stopTransition();
		}
		Animation slideOut = AnimationUtils.loadAnimation(getContext(), AnimRes.slide_out_bottom);
		holder.headerView.startAnimation(slideOut);
		holder.headerView.setVisibility(View.GONE);
	}

	private void showBlockedDialog(HoneyPosted posted) {
		new AlertDialog.Builder(this).setMessage(StringResourceIds.ta_jin_zhi_cong_hua_tfqthhta_lttsqmdkhdthjh)
				.setNegativeButton(StringResourceIds.qu_xiao, null).setPositiveButton(StringResourceIds.que_ding,
				new DeletePostConfirmListener(this, posted)).show();
	}

	/**
	 * Uses the post on the current page; queryThreadAuthor is sent only the first time that post
	 * is marked invalid.
	 */
	private void showCallEndDialog() {
		int position = viewPager.getCurrentItem();
		HoneyPosted post = postedList.get(position);
		if (!post.isInvalid()) {
			RemoteApi.getInstance().queryThreadAuthor("", post.getThreadID(), post.getUserID(), 1);
			post.setInvalid(true);
		}
		new AlertDialog.Builder(this).setMessage(StringResourceIds.dui_fang_si_hu_hen_mjta_lyb)
				.setNegativeButton(StringResourceIds.qu_xiao, new FinishDialogListener2(this))
				.setPositiveButton(StringResourceIds.que_ding, new DeletePostDialogListener(this, post)).show();
	}
}
