/*
 * Friend list screen. loadFriends runs FriendsRefreshTask on the thread pool, filtered by the
 * trimmed search text, and the screen reloads whenever a registered service message reports a
 * change. Item clicks, the letter bar, search text changes and taps on the list header go to
 * helper listeners that are each handed this activity, and most fields are package-visible. A long
 * press opens a delete menu; the delete result (2006) shows a tip and then falls through into the
 * same reload. The cursor field is closed in onDestroy if it is still open.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.BlacklistAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.adapter.FriendListAdapter;
import cn.talnerex.fengwo.custom_view.QuickNavigationBar;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.ThreadManager;

import java.util.HashMap;

public class FriendAct extends BaseAct implements View.OnClickListener, AdapterView.OnItemLongClickListener{

	/**
	 * Starts as true and is passed as showTip to every reload triggered by a message.
	 */
	boolean firstLoad=true;

	ListView friendList;
	
	private QuickNavigationBar quickLocateList;

	private ItemViews header;
	
	EditText searchEdit;

	FriendListAdapter adapter;

	Cursor cursor;
	
	View headerView;
	
	private TextView unreadView;
	
	TextView keyHint;
	
	boolean loading;
	
	SparseArray<Character> letterMap;
	
	HashMap<String, Integer> letterIndex = new HashMap<String, Integer>();

    private RelativeLayout noMsgLayout = null;

	static void loadFriends(FriendAct act, boolean showTip) {
		act.loadFriends(showTip);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend);
		setTouchCloseEnabled(true);
		// Each of these twelve ids has a case in handleMessage.
		registerMessageIds(2004, 2006, 2008, 2022, 2018, 2059, 2012, 2003, 2081, 2105, 2020, 2021);
        ServiceClient.getInstance().sendRequest2000006();
		initRootLayers();

		friendList.setOnItemClickListener(new FriendItemClickListener(this));

		quickLocateList.setOnChannelChangeListener(new LetterIndexListener(this));

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		friendList.setOnItemLongClickListener(this);
		header.rightButton.setOnClickListener(this);
        // The first load always shows its tip.
        loadFriends(true);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.blacklist) {
			startActivity(new Intent(this, BlacklistAct.class));
		}  else if (id == R.id.sys_header_btn_right) {
            PNApplication.logEvent("12", "点击添加好友");
			startActivity(new Intent(this, FindAct.class));
		}
        else if (id == R.id.sys_header_btn_left) {
			finish();
		}
	}

	private void initRootLayers(){
		header = getHeader();
		header.label.setText(R.string.wo_de_hao_you);
		header.rightButton.setText(R.string.tian_jia_hao_you);

		friendList = (ListView) findViewById(R.id.friend_list);
		quickLocateList = (QuickNavigationBar) findViewById(R.id.friend_list_quicklistview);
		keyHint = (TextView) findViewById(R.id.tv_key);
		searchEdit = (EditText) findViewById(R.id.friend_list_search_edit);
		noMsgLayout = (RelativeLayout)findViewById(R.id.friend_no_msg_layout);
		
        // Inflated against friendList only for its layout parameters; it is not attached to the
        // list here.
        headerView = getLayoutInflater().inflate(R.layout.view_friend_list_header, friendList, false);
        unreadView = (TextView) headerView.findViewById(R.id.header_unread);
        headerView.setOnClickListener(new OpenNewFriendsClickListener(this));
        
	}

	private final void loadFriends(boolean showTip) {
    	// The trimmed search text is used as the filter, so a reload keeps the user's current
    	// search.
    	String filter = searchEdit.getText().toString().trim();
        ThreadManager.getInstance().submit(new FriendsRefreshTask(this, this, showTip, filter));
	}
	
	/**
	 * 没有好友时显示的默认页面
	 * **/
	final void initBaseLayout(){
    	// Only a GONE layout is switched; an INVISIBLE one is left as it is.
    	if ( noMsgLayout.getVisibility() == View.GONE ) {
            noMsgLayout.setVisibility(View.VISIBLE);
	    }
	}
	
	/**
	 * 隐藏默认页面
	 * **/
	final void hideEmptyView(){
        if ( noMsgLayout.getVisibility() == View.VISIBLE ) {
            noMsgLayout.setVisibility(View.GONE);
        }
	}
		
	@Override
	protected void onDestroy() {
		// The cursor is closed before super.onDestroy, and only if it is still open.
		if(cursor!=null && !cursor.isClosed())
			cursor.close();
		super.onDestroy();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// Only 2006 and the reload group set handled; 2059, 2105 and 2003 act but still return
		// false.
		boolean handled = false;
		switch (msg.what) {
		case 2059:
			// If the list has no header view yet, 2059 triggers a full reload; otherwise only the
			// header is refreshed.
			if (friendList.getHeaderViewsCount() == 0) {
					loadFriends(firstLoad);
			} else {
				refreshHeader();
			}
			break;
		case 2105:
		case 2003:{
			if (adapter != null)
				adapter.notifyDataSetChanged();
		} 
			break;
		case 2006: {
			int result = msg.getData().getInt("KEY_RESULT", -1);
			if (result == 0) {
				int userId = msg.getData().getInt("KEY_USER_ID", 0);
				if (userId != 0) {
					// If the data service call throws, myID stays 0 and sendJsonMessage is still
					// called with it.
					int myID = 0;
					try {
						myID = ServiceClient.getInstance()
								.getDataService().getUserId();
					} catch (RemoteException e) {
					}
                    ServiceClient.getInstance()
                            .sendJsonMessage(userId, myID);
                }
                showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, R.string.shan_chu_cheng_gong);
            } else {
                showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, R.string.shan_chu_shi_bai);
            }
            postDefaultDelayed();
		}
			// 删除结果处理后继续刷新好友列表
		case 2004:
		case 2008:
		case 2012:
		case 2018:
		// 2020 and 2021: online and state changes of friends.
		case 2020:
		case 2021:
		case 2022:
		case 2081: {
			// Runs for every change message and after 2006, so the list reloads after a delete
			// whether or not the delete worked.
			loadFriends(firstLoad);
			handled = true;
		} break;
		}
		return handled;
	}
	
	/**
	 * Passes unreadView to NewFriendBadgeUpdater on the thread pool; the view is updated there,
	 * not here.
	 */
	final void refreshHeader(){
		ThreadManager.getInstance().submit(new NewFriendBadgeUpdater(this, unreadView));
	}

	private void showDeleteMenu(final int userId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.xuan_xiang));
		// The chosen item goes to DeleteFriendClickListener together with the friend's user id.
		builder.setItems(R.array.menu_delete,
				new DeleteFriendClickListener (this,userId));
		builder.show();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions count header views first. For example, with one header, position 3 is
		// adapter item 2, while position 0 (the header) gives -1 and is skipped.
		int adapterIndex = position - friendList.getHeaderViewsCount();
		if ((adapterIndex >= 0) && (adapterIndex < adapter.getCount())) {
			showDeleteMenu(adapter.getFriend(adapterIndex).getUserId());
		}
		// The long press is always consumed, even when it lands on a header.
		return true;
	}

}
