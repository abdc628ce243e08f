/*
 * Lists incoming friend requests and lets the user accept them, chat with a requester or open the
 * search screen. Loading is submitted to ThreadManager through NewFriendsLoader, and results come
 * back as handler messages: 2018 reloads the list, 2015 reports an add attempt and 1 delivers a
 * name resolved by TelNameTask. NewFriendsAdapter reads avatarNameCache while binding rows, and
 * the message handler fills it.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.talnerex.fengwo.Activity.ArrayRes;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.message.SingleMessageDetailAct;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.SearchEntry;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.data.db.FriendCursorMapper;

public class NewFriendsAct extends BaseAct implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	ListView listView;
	Cursor cursor;
	/**
	 * Holds up to 100 resolved names keyed by user id; a cached non-blank name lets bindView skip
	 * another background lookup for that user.
	 */
	android.support.v4.util.LruCache<Integer, String> avatarNameCache = new android.support.v4.util.LruCache<Integer, String>(100);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_new_friends);
		registerMessageIds(new int[]{2018, 2015});
		ItemViews itemViews = getHeader();
		itemViews.leftButton.setOnClickListener(this);
		itemViews.rightButton.setOnClickListener(this);
		itemViews.label.setText(StringResourceIds.xin_de_hao_you);
		itemViews.rightButton.setText(StringResourceIds.tian_jia_hao_you);
		listView = (ListView) findViewById(ViewIds.list_view);
		initRootLayers();
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		initBaseLayout();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.sys_header_btn_right) {
			startActivity(new Intent(this, FindAct.class));
		} else if (id == ViewIds.sys_header_btn_left) {
			this.finish();
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch (msg.what) {
		case 2018:
			initRootLayers();
			break;
		case 2015:
			dismissAllDialogs();
			handleAddResult(data);
			break;
		case 1:
			// a name resolved in the background for a list row
			FriendHintHolder fh = (FriendHintHolder) msg.obj;
			avatarNameCache.put(Integer.valueOf(fh.position), fh.text);
			// The name view's tag holds the user id the view is waiting for, and bindView clears
			// or changes it when the row is reused, so a late result for another user only fills
			// the cache.
			if(Integer.valueOf(fh.position).equals(fh.view.getTag())) {
				fh.view.setText(fh.text);
			}
			break;
		default:
			return false;
		}
		return true;
	}

	private final void initRootLayers() {
		ThreadManager.getInstance().submit(new NewFriendsLoader(this));
	}

	private final void initBaseLayout() {
		ThreadManager.getInstance().submit(new NewFriendsClearer(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is used directly as the cursor row, and the chat opens with the
		// entry's sequence as the friend id.
		cursor.moveToPosition(position);
		SearchEntry entry = FriendCursorMapper.fromCursor(cursor);
		int friendId = entry.getSequence();
		SingleMessageDetailAct.startChat(this.getContext(), friendId);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		showLongPressMenu();
		return true;
	}
	
	private void showLongPressMenu() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getString(StringResourceIds.xuan_xiang));
		// The items come from ArrayRes.menu_delete; NewFriendsDialogListener receives the chosen
		// index.
		builder.setItems(ArrayRes.menu_delete, new NewFriendsDialogListener(this));
		builder.show();
	}
	
	final void loadRelationInfo() {
		ThreadManager.getInstance().submit(new NewFriendsQueryRunner(this));
	}

	/**
	 * First item of the long-press menu: marks the listed requests read up to the current row's id
	 * and reloads the list.
	 */
	final void onDialogConfirm() {
		loadRelationInfo();
	}
	
	/**
	 * A missing KEY_RESULT reads as -1 and counts as failure. Results 0 and 1040003 both count as
	 * success: friendType 0 shows one success prompt, any other type shows another, and the list
	 * is reloaded. On failure only a prompt is shown.
	 */
	private void handleAddResult(Bundle data) {
		int result = data.getInt("KEY_RESULT", -1);
		int friendType = data.getInt("KEY_FRIEND_TYPE");
		if(result == 0 || result == 1040003) {
			if(friendType == 0) {
				showLoadingDialog(TipDialog.PROMPT_ICON_OK,
					StringResourceIds.hao_you_qing_qiu_yi_fa_cong);
			} else {
				showLoadingDialog(TipDialog.PROMPT_ICON_OK,
					StringResourceIds.tian_jia_cheng_gong);
			}
			postDefaultDelayed();
			initRootLayers();
			
		} else {
			showLoadingDialog(TipDialog.PROMPT_ICON_FAILED,
					StringResourceIds.tian_jia_shi_bai);
			postDefaultDelayed();
		}
	}
	
	
}
