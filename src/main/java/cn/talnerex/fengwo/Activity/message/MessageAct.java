/*
 * Lists chat sessions from a database cursor, with an optional voice-call status header above the
 * rows. Watched handler messages set loadPending and call queryMessages, which submits
 * MessageCursorTask when the fragment is not paused. The resulting cursor comes back as
 * refreshWhat, and updateMessages swaps it into the adapter under the static lock. Call-state
 * messages add the header and update its text. Row clicks subtract the header count to find the
 * cursor row, then open the public-account, assistant or single-chat screen. A popup anchored on
 * the title icon shows the sort order kept in user settings.
 */
package cn.talnerex.fengwo.Activity.message;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.ColorIds;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.message.public_account.PublicAccountMsgDetailAct;
import cn.talnerex.fengwo.Activity.other.BaseFragment;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.adapter.MessageItemHolder;
import cn.talnerex.fengwo.adapter.MessageListAdapter;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.CallInfo;
import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;
import cn.talnerex.fengwo.service.image_loader.TransparentDrawable;
import cn.talnerex.fengwo.utils.CursorUtils;
import cn.talnerex.fengwo.utils.LogUtils;
import cn.talnerex.fengwo.utils.TimeUtils;
import cn.talnerex.fengwo.utils.ViewUtils;

/**
 * 聊聊界面，聊天列表，长按即可删除
 */
public class MessageAct extends BaseFragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

	/**
	 * Guards both the static currentSessionId and the cursor field. The cursor is replaced in
	 * updateMessages and read in the click handlers.
	 */
	private final static Object lock = new Object();
	/**
	 * Compared with the call's user id in call state 6, and reset to 0 there and when a call ends.
	 */
	public static int callUserId = 0;

	ListView listView;
	private Cursor cursor;
	private ItemViews titleBar;
	private MessageListAdapter adapter;    //消息列表适配器
	PopupWindow orderPopup;
	private ImageView orderByIntimacySelectIcon;
	private ImageView orderByReplyTimeSelectIcon;
	private ImageView orderByIntimacyIcon;
	private ImageView orderByReplyTimeIcon;
	private TextView orderByIntimacySelectText;
	private TextView orderByReplyTimeSelectText;
	private View contentView;
	private TextView callTimeText;
	private View callHeaderView;
	private CallInfo callInfo;
	private RelativeLayout noDataView;
	private TextView callTipText;
	private static String currentSessionId;
	/**
	 * Starts true so the first resume loads. It is cleared when a query is submitted and set again
	 * by every change message. A change that arrives while paused therefore waits for the next
	 * resume.
	 */
	private boolean loadPending = true;

	int selectionIndex = 0;
	/**
	 * Used both as the what of the cursor-result message and to drop queued results in
	 * queryMessages.
	 */
	private final int refreshWhat = 1;
	private long lastRefreshTime = 0;
	/**
	 * Flips on every resume. The first resume only sets it, the second submits
	 * ReloadMessagesRunnable and clears it, so the reload runs on every other resume: resume 1 no,
	 * resume 2 yes, resume 3 no.
	 */
	private boolean skipNextResume = false;
	/**
	 * Set by message 2092 and consumed when the call ends (state 0) to show the deduction dialog
	 * once.
	 */
	private boolean callTaskSucceeded = false; // 任务1000800是否返回成功

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Each new instance starts with no current session.
		synchronized (lock) {
			currentSessionId = null;
		}
		super.onCreate(savedInstanceState);
		// 注册消息监听
		watchMessages(2007, 2010, 2030, 2045, 2063, 2012, 2006, 2072, 2003, 2080, 2098, 2092, 2105, 2081);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated and set up only once. Later calls return the same view through
		// detachFromParent, so the list, adapter and popup carry over.
		if(contentView == null) {
			contentView = inflater.inflate(LayoutResIds.activity_message, container, false);
			initViews(contentView);
			initOrderPopup();
			boolean has_order_by_guide = SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_FIRST_MESSAGE_ORDER_BY_GUIDE",false);
			// The flag is written right after the listener is installed, so the guide listener is
			// added only once per user store.
			if(!has_order_by_guide){
				setupLayoutListener();
				SettingsManager.getInstance().getUserStore().put("SDKEY_FIRST_MESSAGE_ORDER_BY_GUIDE",true);
			}
		}
		return detachFromParent(contentView);
	}

	private void initViews(View contentView) {
		titleBar = getBaseAct().bindHeader(contentView);
		titleBar.leftButton.setVisibility(View.GONE);
		titleBar.leftIcon.setVisibility(View.VISIBLE);
		titleBar.leftIcon.setImageResource(DrawableIds.ic_message_select_btn);
		titleBar.label.setText(StringResourceIds.liao_liao);

		titleBar.leftIcon.setOnClickListener(new MessageRefreshClick(this));

		listView = (ListView)contentView.findViewById(ViewIds.list_view);
		noDataView = (RelativeLayout)contentView.findViewById(ViewIds.no_data_view);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	// 查询出所有的消息,异步操作
	private final void queryMessages() {
		// Paused, or nothing pending, means no work. Queued refreshWhat results are removed so an
		// older cursor cannot arrive after the new query's result.
		if(!isPaused() && loadPending){
			getHandler().removeMessages(refreshWhat);
			loadPending = false;
			ThreadManager.getInstance().submit(new MessageCursorTask(this,getHandler()));
		}
	}

	private void updateMessages(Cursor cursor) {      //更新消息
		// Returns early when a result arrives before onCreateView has built the list.
		if(listView == null) return;
		synchronized (lock) {
			try {
				// An empty cursor shows the no-data view but is still handed to the adapter.
				if(cursor.getCount() == 0){
					ViewUtils.setVisibilityIfChanged(noDataView, View.VISIBLE);
				}else{
					ViewUtils.setVisibilityIfChanged(noDataView, View.GONE);
				}
				// The first cursor creates the adapter and attaches it. Later cursors go through
				// setCursor, keeping the same adapter and any call header.
				if(this.cursor == null) {
					this.cursor = cursor;
					adapter = new MessageListAdapter(getBaseAct().getContext(), this.cursor);
					listView.setAdapter(adapter);
				}else {
					this.cursor = cursor;
					adapter.setCursor(this.cursor);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A resume queries only when a change is still outstanding.
		if(loadPending){
			queryMessages();
		}
		try {
			if(ServiceClient.getInstance().getDataService() != null && ServiceClient.getInstance().getDataService().isConnected()) {
				// Cleanup runs at most once per 10*60*1000 = 600000 ms. lastRefreshTime starts at
				// 0, so the first resume with a connected data service always submits it.
				if((System.currentTimeMillis()-lastRefreshTime) > 10*60*1000l) {
					lastRefreshTime = System.currentTimeMillis();
					ThreadManager.getInstance().submit(new MessageCleanupTask(this));
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (skipNextResume) {
			skipNextResume = false;
			ThreadManager.getInstance().submit(new ReloadMessagesRunnable(this));
		}else{
			skipNextResume = true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override protected boolean onMessage(Message msg) {
		Bundle data = msg.getData();
		switch (msg.what) {
		// Change notifications mark the list stale and query at once. While paused, only the flag
		// is set.
		case 2007: {
			loadPending = true;
			queryMessages();
			return true;
		}
		// The cursor produced by MessageCursorTask. A null cursor leaves the list as it is.
		case refreshWhat:   //更新消息
			Cursor c = (Cursor)msg.obj;
			if(c != null) {
				updateMessages(c);
			}
			return true;

		case 2010: {
			loadPending = true;
			queryMessages();
			return true;
		}
		case 2006: {
			loadPending = true;
			queryMessages();
			return true;
		}
		case 2072: {
			loadPending = true;
			queryMessages();
			return true;
		}
		case 2063: {
			loadPending = true;
			queryMessages();
			return true;
		}
		case 2012: {
			loadPending = true;
			queryMessages();
			return true;
		}
		// 2003 and 2105 only redraw rows from the current cursor, with no new query.
		case 2003: {
			if(adapter != null)
				adapter.notifyDataSetChanged();
			return true;
		}
		case 2105: {
			if(adapter != null)
				adapter.notifyDataSetChanged();
			return true;
		}
		// 2030 and 2081 do the same redraw but break out and return false, not true.
		case 2030: {
			if(adapter != null)
				adapter.notifyDataSetChanged();
			break;
		}
		case 2081: {
			if(adapter != null)
				adapter.notifyDataSetChanged();
			break;
		}
		case 2045: {
			// 2045 is shared. It reloads only when KEY_CLASS names this class, as sent from
			// onItemClick for public-account rows.
			if(MessageAct.class.equals(msg.getData().get("KEY_CLASS"))){
				loadPending = true;
				queryMessages();
				return true;
			}
			break;
		}
			case 2080: {
				// Restores the list to selectionIndex, which starts at 0.
				listView.setSelection(selectionIndex);
			}
					break;
			case 2092:
				// Only task 1000800 with KEY_RESULT 0 counts as success. A missing result defaults
				// to -1, which counts as failure.
				if(data.getInt("KEY_TASK_ID",0) == 1000800){
					if(data.getInt("KEY_RESULT",-1) == 0){
						callTaskSucceeded = true;
					}
				}
				break;
			case 2098:
				// callInfo is kept for header clicks. The first switch handles codes 7, 11 and 105
				// in any state. The state switch may then overwrite the text: for example, state 3
				// with code 7 ends showing the duration and ni_zheng_zai_yu_liao.
				CallInfo callInfo = (CallInfo)data.getSerializable("KEY_CALL_INFO");
				this.callInfo = callInfo;
				LogUtils.debug("MessageAct","通话状态" + callInfo.getState());
				switch (callInfo.getCode()) {
					case 7:
					case 11:
					case 105:
						// The header count check keeps a single call header. It is added only when
						// the list has no headers.
						if(listView.getHeaderViewsCount() == 0) {
							addCallHeader();
						}
						ViewUtils.setVisibilityIfChanged(callTimeText,View.GONE);
						callTipText.setText(StringResourceIds.deng_dai_yu_liao_chao_shi);
						break;
				}
				switch (callInfo.getState()){
					// On state 0, the deduction dialog with the amount 50 is shown only if task
					// 1000800 succeeded. The header is then removed and callUserId cleared.
					case 0:
						if(callTaskSucceeded){
							callTaskSucceeded = false;
							getBaseAct().showMessageDialog(TipDialog.PROMPT_ICON_HONEY,getString(StringResourceIds.kou_chu_d_di_feng_m,50));
							getBaseAct().postDefaultDelayed();
						}
						listView.removeHeaderView(callHeaderView);
						callUserId = 0;
						break;
					// State 4 updates the text only for codes 5, 6 and 103. Other codes leave the
					// header as it was.
					case 4:
						switch (callInfo.getCode()){
							case 6:
							case 103:
								if(listView.getHeaderViewsCount() == 0) {
									addCallHeader();
								}
								ViewUtils.setVisibilityIfChanged(callTimeText,View.GONE);
								callTipText.setText(StringResourceIds.dui_fang_zheng_zai_yu_liao_zhong);
								break;
							case 5:
								if(listView.getHeaderViewsCount() == 0) {
									addCallHeader();
								}
								ViewUtils.setVisibilityIfChanged(callTimeText,View.GONE);
								callTipText.setText(StringResourceIds.ju_jue_yu_liao);
								break;
						}
						break;
					case 3:
						// Only the in-call state shows the time view, with the duration formatted
						// by TimeUtils.
						long duration = callInfo.getDuration();
						if(listView.getHeaderViewsCount() == 0) {
							addCallHeader();
						}
						callTimeText.setText(TimeUtils.formatDuration(duration));
						ViewUtils.setVisibilityIfChanged(callTimeText, View.VISIBLE);
						callTipText.setText(StringResourceIds.ni_zheng_zai_yu_liao);
						break;
					case 1:
						if(listView.getHeaderViewsCount() == 0) {
							addCallHeader();
						}
						ViewUtils.setVisibilityIfChanged(callTimeText,View.GONE);
						callTipText.setText(StringResourceIds.deng_dai_dui_fang_yu_liao);
						break;
					// Sends task 1000800 only for the call whose user matches callUserId, then
					// resets it to 0 so a repeated state 6 does not resend.
					case 6:
						if(callUserId == callInfo.getUserId()) {
							ServiceClient.getInstance().sendTaskId(1000800);
							callUserId = 0;
						}
						break;
				}
				break;
			}
		return false;
	}

	@Override
	public void onDestroy() {
		// The last cursor handed to updateMessages is closed here.
		CursorUtils.closeQuietly(cursor);
		super.onDestroy();
	}

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		boolean ret = false;
    	// With a call header, list position 0 is the header, so position 3 maps to cursor row 3 -
    	// 1 = 2.
    	int headerCount = listView.getHeaderViewsCount();
		// A long press on the call header does nothing and returns false.
		if(headerCount != 0 && position == 0){
			// 如果有通话记录显示,且点击了通话记录
		}else {
			int realPos = position - headerCount;
			MessageItem item = null;
			synchronized (lock) {
				// Moving and reading happen under the lock, so updateMessages cannot swap the
				// cursor between the two steps.
				cursor.moveToPosition(realPos);
				item = MessageItemTableAdapter.fromCursor(cursor);
			}
			if(item != null) {
				new AlertDialog.Builder(getBaseAct().getContext())
					.setTitle(StringResourceIds.cao_zuo)
					.setItems(new String[] {
						getString(StringResourceIds.shan_chu),
					}, new ClearMessagesClickListener(this,item))
					.create()
					.show();
				// Returns true only when the dialog was shown, marking the long press as consumed.
				ret = true;
			}
		}
		return ret;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int headerCount = listView.getHeaderViewsCount();
		if(headerCount != 0 && position == 0){
			// 如果有通话记录显示,且点击了通话记录
			if(callInfo != null && callInfo.getState() != 4){
				VoiceChatAct.startCall(getAppContext(),2,callInfo.getUserId());
			}
		}else {
			int realPos = position - headerCount;
			MessageItem item = null;
			synchronized (lock) {
				cursor.moveToPosition(realPos);
				item = MessageItemTableAdapter.fromCursor(cursor);
			}
			if(item != null) {
				// For flag 1 rows, the detail screen is opened, the read update goes through
				// MessageReadCallback, and 2045 naming this class forces a reload.
				if(item.getFlag() == 1) { // 公共平台
					PublicAccountMsgDetailAct.launch(getAppContext(),item.getTitle(),item.getIntId());
					ServiceClient.getInstance().queryTable("TMessageItem", new MessageReadCallback(this, item));
					// 将该页面置为刷新状态
					Bundle data = new Bundle();
					data.putSerializable("KEY_CLASS",MessageAct.class);
					HandlerManager.getInstance().send(2045,data);
				} else {
					
					String assist = item.getAssist();
					// When the other side has destroyed the session, the chat is not opened. The
					// only button, which cannot be skipped, runs ClearTypedMessagesClickListener
					// for this item.
					if("DESTROYED".equals(assist)) { // 对方已销毁会话时提示
						AlertDialog.Builder builder = new AlertDialog.Builder(getBaseAct().getContext());
						builder.setTitle(StringResourceIds.ti_shi);
						builder.setMessage(StringResourceIds.dui_fang_yi_xiao_hui_dang_qian_liao_tian);
						builder.setCancelable(false);
						builder.setPositiveButton(StringResourceIds.wo_zhi_dao_le, new ClearTypedMessagesClickListener(this, item));
						builder.show();
					}else {
						// The unread count is sent with 2064 before the row's badge is hidden. A
						// view tag that is not a MessageItemHolder is only logged.
						HandlerManager.getInstance().send(2064,item.getUnReadCount(),0);
						try {
							ViewUtils.setVisibilityIfChanged(((MessageItemHolder)view.getTag()).unreadCountView, View.GONE);
						}catch (Exception e){
							e.printStackTrace();
						}
						// Id 10000 opens the assistant screen instead of a normal chat.
						if(item.getIntId() == 10000) { // 助手
							AssistantMessageDetailAct.startAssistantDetail(getAppContext());
						}else {
							SingleMessageDetailAct.startChat(getAppContext(), item.getIntId(), item.getGroupId());
						}
					}
				}
			}
		}
	}
	
	/**
	 * Static accessors that share the lock with the list code.
	 */
	public static String getCurrentSessionId() {
		synchronized (lock) {
			return currentSessionId;	
		}
	}
	
	public static void setCurrentSessionId(String sid) {
		synchronized (lock) {
			currentSessionId = sid;	
		}
	}

	private void initOrderPopup(){
		View customView = View.inflate(getAppContext(), LayoutResIds.view_message_select_order, null);
		orderByIntimacySelectIcon = (ImageView) customView.findViewById(ViewIds.order_by_intimacy_select_sign);
		orderByIntimacyIcon = (ImageView) customView.findViewById(ViewIds.order_by_intimacy_sign);
		orderByIntimacySelectText = (TextView) customView.findViewById(ViewIds.order_by_intimacy_select_tv);
		orderByReplyTimeSelectIcon = (ImageView) customView.findViewById(ViewIds.order_by_reply_time_select_sign);
		orderByReplyTimeIcon = (ImageView) customView.findViewById(ViewIds.order_by_reply_time_sign);
		orderByReplyTimeSelectText = (TextView) customView.findViewById(ViewIds.order_by_reply_time_select_tv);

		// A full-screen, focusable popup. The transparent background drawable lets touches outside
		// it dismiss it on older Android versions.
		orderPopup = new PopupWindow(customView, WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT, true);
		orderPopup.setOutsideTouchable(true);
		orderPopup.setFocusable(true);
		orderPopup.setBackgroundDrawable(new TransparentDrawable());

		RelativeLayout orderByIntimacyRL = (RelativeLayout) customView.findViewById(ViewIds.order_by_intimacy_select_rl);
		RelativeLayout orderByReplyTimeRL = (RelativeLayout) customView.findViewById(ViewIds.order_by_reply_time_select_rl);
		LinearLayout topRL = (LinearLayout) customView.findViewById(ViewIds.order_select_rl);

		// The top area only dismisses. Each order row has its own listener, all given this
		// fragment.
		topRL.setOnClickListener(new DismissDialogListener(this));
		orderByIntimacyRL.setOnClickListener(new DismissAndSortListener(this));
		orderByReplyTimeRL.setOnClickListener(new MessageOrderDialogClick(this));
	}

	final void toggleOrderPopup(){
		// Type 1 highlights the intimacy order. Any other value, including an unset one,
		// highlights the reply-time order.
		int order_select_type = SettingsManager.getInstance().getUserStore().getInt("SDKEY_MESSAGE_ORDER_TYPE");
		orderByIntimacySelectIcon.setVisibility(View.GONE);
		orderByReplyTimeSelectIcon.setVisibility(View.GONE);
		if(order_select_type==1){
			orderByIntimacySelectIcon.setVisibility(View.VISIBLE);
			orderByIntimacyIcon.setImageResource(DrawableIds.ic_order_by_intimacy_press);
			orderByIntimacySelectText.setTextColor(getResources().getColor(ColorIds.color_0083ff));
			orderByReplyTimeIcon.setImageResource(DrawableIds.ic_order_by_time);
			orderByReplyTimeSelectText.setTextColor(getResources().getColorStateList(ColorIds.colors_2e2e2e_0083ff));
		}else{
			orderByReplyTimeSelectIcon.setVisibility(View.VISIBLE);
			orderByIntimacyIcon.setImageResource(DrawableIds.ic_order_by_intimacy);
			orderByIntimacySelectText.setTextColor(getResources().getColorStateList(ColorIds.colors_2e2e2e_0083ff));
			orderByReplyTimeIcon.setImageResource(DrawableIds.ic_order_by_time_press);
			orderByReplyTimeSelectText.setTextColor(getResources().getColor(ColorIds.color_0083ff));
		}
		// The same call both opens and closes the popup, anchored below the title bar's left icon.
		if(orderPopup.isShowing()){
			orderPopup.dismiss();
		}else {
			orderPopup.showAsDropDown(titleBar.leftIcon);
		}
	}

	private void setupLayoutListener() {
		// Installed only on the first visit, from onCreateView.
		listView.getViewTreeObserver().addOnGlobalLayoutListener(new MessageGuideLayoutListener(this));
	}
	private void addCallHeader(){
		callHeaderView = View.inflate(getAppContext(), LayoutResIds.view_tiltle_voice_call, null);
		callTimeText = (TextView) callHeaderView.findViewById(ViewIds.time);
		callTipText = (TextView) callHeaderView.findViewById(ViewIds.tip);
		// The adapter is detached around addHeaderView because ListView on older Android versions
		// rejects a header added after an adapter is set. The same adapter is then reattached.
		listView.setAdapter(null);
		listView.addHeaderView(callHeaderView);
		listView.setAdapter(adapter);
	}
}
