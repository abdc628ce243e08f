/*
 * Lists blocked friends and lets the user unblock one. onCreate finds the list and its empty
 * placeholder, then submits a background load task that receives this activity twice, once as the
 * activity and once as the FriendAddListener. onResume registers message 2013. A row click with
 * position -2 shows a progress dialog and sends the user operation. A successful 2013 removes that
 * friend from friends, switches between the list and the placeholder, shows a prompt, then sends
 * the removed name back with the user id.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.adapter.BlackListAdapter;
import cn.talnerex.fengwo.adapter.FriendAddListener;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.Friend;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.ThreadManager;

import java.util.ArrayList;

public class BlackListAct extends BaseAct implements FriendAddListener{
	
	ListView listView = null;
	RelativeLayout emptyView = null;
	BlackListAdapter adapter = null;
	ArrayList<Friend> friends = new ArrayList<Friend>();
	
	private String removedName = ""; // 取消后被 移除的 人名
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_mine_blacklist);
		
		initRootLayers();
		loadBlacklist();
	}
	
	private void initRootLayers(){
		getHeader().label.setText(StringResourceIds.hei_ming_dan);
		listView = (ListView)findViewById(ViewIds.blacklist);
		emptyView = (RelativeLayout)findViewById(ViewIds.friends_backlist_default_view);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle b = msg.getData();
		// A missing result reads as -1, which counts as failure.
		int ret = b.getInt("KEY_RESULT", -1);
		switch(msg.what){
		case 2013:
			if (ret == 0) {
				// Removal must come before initBaseLayout, so the count it checks already excludes
				// this friend.
				removeFriend(b.getInt("KEY_USER_ID"));
				initBaseLayout();
				dismissAllDialogs();
				showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.que_xiao_hei_ming_dang_cheng_gone);
				postDelayed2(2000);
				// removedName was set by removeFriend just above; if no friend matched, it still
				// holds the previous name or its empty starting value.
				ServiceClient.getInstance().sendUserName(b.getInt("KEY_USER_ID"), removedName);
			}else {
				dismissAllDialogs();
				showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.que_xiao_hei_ming_dang_shi_bai);
				postDelayed2(2000);
			}
			break;	
			
			
		// The result of message 2015 chooses between the success and failure prompts.
		case 2015:
			if (ret == 0) {
				dismissAllDialogs();
				showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.que_xiao_shan_chu_cheng_gong);
				postDelayed2(2000);
			}else {
				dismissAllDialogs();
				showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.que_xiao_shan_chu_shi_bai);
				postDelayed2(2000);
			}
			break;	
		default:
			break;
		}
		return false;
	}
	
	private void initBaseLayout(){
		// An empty adapter hides the list and shows the placeholder view instead.
		if (adapter.getCount() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}
	
	private void removeFriend(int friendId){
		// The loop stops at the first matching id, so only one entry is removed even if ids
		// repeat.
		for (int i = 0; i < friends.size(); i++) {
			if (friends.get(i).getUserId() == friendId) {
				removedName = friends.get(i).getName();
				friends.remove(i);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	private void loadBlacklist(){
		ThreadManager.getInstance().submit(new BlackListLoadTask(this, this));
	}

	@Override
	public void onClick(View view, Friend friend, int clikcedPosition) {
		switch (clikcedPosition) {
		// -2 is the only click code handled; any other value does nothing.
		case -2:
			showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.que_xiao_zhong);
			ServiceClient.getInstance().sendUserOperation(friend.getUserId());
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		requestBlacklist();
	}

	private void requestBlacklist() {
		// Runs on every resume, so 2013 is registered again each time the screen returns.
		registerMessageIds(new int[]{
				2013
			});
	}
}
