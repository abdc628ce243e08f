/*
 * Shows a pull-to-refresh list of recently online users, filtered by gender and location choices
 * kept in the user settings store. Pulling down reloads from cursor "0", and pulling up reuses the
 * current cursor. Both read the saved filters and pass a callback to RemoteApi.loadCachedAsset. A
 * full-screen popup opened from the header's right button holds the filter radio buttons, and
 * restoreFilterState and saveFilterState copy values between those buttons and the stored
 * settings. Tapping a row opens that user's publish list, and messages 2105 and 2003 redraw the
 * rows.
 */
package cn.talnerex.fengwo.Activity.find;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.Activity.setting.MyPublishAct;
import cn.talnerex.fengwo.adapter.BaseListAdapter;
import cn.talnerex.fengwo.adapter.RecentOnlineUserAdapter;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.fengwo.custom_view.pull2refresh.OnRefreshListener2;
import cn.talnerex.fengwo.model.RecentOnlineUser;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.service.image_loader.TransparentDrawable;
import cn.talnerex.fengwo.utils.LocationUtils;
import cn.talnerex.fengwo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RecentOnlineAct extends BaseAct implements AdapterView.OnItemClickListener, OnRefreshListener2<ListView> {

	private View bgView;
	private TextView btnCancel, btnOk;
	private RadioButton btnAllGender, btnMale, btnFemale, btnAllLocation, btnNearby;
	private RadioGroup genderGroup, locationGroup;
	
	PullToRefreshListView listView;
	BaseListAdapter<RecentOnlineUser> adapter;
	List<RecentOnlineUser> users;
	PopupWindow filterPopup;
	
	private View emptyView;
	/**
	 * Each load stamps this with the current time in milliseconds as a string and hands it to the
	 * callback.
	 */
	String requestTime = "";
	/**
	 * Paging cursor sent with each load. A pull-down resets it to "0", and a pull-up sends
	 * whatever value it holds at that moment.
	 */
	String cursor = "0";
	
	public static boolean start(Context context) {
		return startWithAvatarCheck(context, true);
	}
	
	/**
	 * When checkAvatar is true, the current user's detail is looked up first. If it exists and its
	 * avatar is 0, a dialog offers to go to settings and false is returned without starting the
	 * list. A null detail skips the prompt. The method returns true only after the activity has
	 * been started.
	 */
	public static boolean startWithAvatarCheck(Context context, boolean checkAvatar) {
		if(checkAvatar) {
			UserDetail user = UserDetailManager.getInstance().getUserDetail(AccountManager.getInstance().getUserInfo().getUserId());
			boolean goSetting = user!=null && user.getAvatar() == 0;
			if(goSetting) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.ti_shi);
				builder.setMessage(R.string.wei_le_reng_mi_you_ren_shi_ni_qszndtx);
				builder.setNegativeButton(R.string.qu_xiao, null);
				builder.setPositiveButton(R.string.qu_she_zhi, new SettingsDialogClickListener(context));
				builder.show();
				return false;
			}
		}
		context.startActivity(new Intent(context, RecentOnlineAct.class));
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_recent_online);
		// Both ids are handled in handleMessage as a plain adapter redraw.
		registerMessageIds(new int[]{2105, 2003});
		// initHeader also builds the filter popup, so the popup exists before the header button
		// can be tapped.
		initHeader();
		initViews(savedInstanceState);
	}
	
	@SuppressWarnings("unchecked")
	protected void initViews(Bundle savedInstanceState) {
		emptyView = findViewById(R.id.view_nodata);
		listView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		users = new ArrayList<RecentOnlineUser>();
		adapter = new RecentOnlineUserAdapter(this, users);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setScrollingWhileRefreshingEnabled(true);
		listView.setOnScrollListener(new RecentOnlineScrollListener(this));
		// 2 is View.OVER_SCROLL_NEVER, which turns off overscroll on the inner ListView.
		android.support.v4.view.ViewCompat.setOverScrollMode(listView.getRefreshableView(), 2);
		// Posted to the handler so it runs on a later pass of the main loop, after onCreate has
		// returned.
		getHandler().post(new PreDrawRegistrar(this));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's item is read through the parent and cast to RecentOnlineUser. Its user id and
		// name open that user's publish list.
		RecentOnlineUser user = (RecentOnlineUser) parent.getItemAtPosition(position);
		MyPublishAct.start(this, user.getUserId(), user.getName());
	}
	
	@Override
	protected boolean isTouchCloseEnabled() {
		return true;
	}
	
	protected void updateNoDataView() {
		// The empty view shows when the inner list has no adapter or its adapter reports empty,
		// and it is hidden otherwise.
		if(listView.getRefreshableView().getAdapter() != null && !listView.getRefreshableView().getAdapter().isEmpty()) {
			ViewUtils.setVisibilityIfChanged(emptyView, View.GONE);
		} else {
			ViewUtils.setVisibilityIfChanged(emptyView, View.VISIBLE);
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadUsers(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadUsers(false);
	}
	
	/**
	 * A refresh restarts paging at "0", and a load-more keeps the cursor. Each call stamps a fresh
	 * requestTime and reads the gender filter (default 2) and the location filter (default empty
	 * string) at request time, so the latest saved choices apply.
	 */
	private void loadUsers(boolean refresh) {
		if(refresh) cursor = "0";
		requestTime = "" + System.currentTimeMillis();
		int gender = SettingsManager.getInstance().getUserStore().getInt("SDKEY_RECENT_ONLINE_GENDER", 2);
		String location = SettingsManager.getInstance().getUserStore().getString("SDKEY_RECENT_ONLINE_LOCATION", "");
		// The callback gets the application context rather than the activity, along with the
		// cursor, filters, stamp and refresh flag.
		RemoteApi.loadCachedAsset(new RecentOnlineCallback(this, getApplicationContext(), cursor, gender, location, requestTime, refresh));
	}
	
	private void initHeader() {
		ItemViews header = getHeader();
		header.label.setText(R.string.zui_jin_zai_xian);
		header.rightButton.setText(R.string.shai_xuan);
		header.rightButton.setOnClickListener(new FilterPopupClickListener(this, header));
		header.rightButton.setVisibility(View.VISIBLE);
		initFilterPopup();
	}
	
	/**
	 * 初始化筛选布局
	 */
	private void initFilterPopup() {
		View filterView = LayoutInflater.from(this).inflate(R.layout.view_resent_online_screen, null);
		bgView = ViewUtils.findViewByIdTyped(filterView, R.id.bg_view);
		genderGroup = (RadioGroup) ViewUtils.findViewByIdTyped(filterView, R.id.group_gender);
		locationGroup = (RadioGroup) ViewUtils.findViewByIdTyped(filterView, R.id.group_location);
		btnAllGender = (RadioButton) ViewUtils.findViewByIdTyped(filterView, R.id.btn_all_gender);
		btnMale = (RadioButton) ViewUtils.findViewByIdTyped(filterView, R.id.btn_male);
		btnFemale = (RadioButton) ViewUtils.findViewByIdTyped(filterView, R.id.btn_female);
		btnAllLocation = (RadioButton) ViewUtils.findViewByIdTyped(filterView, R.id.btn_all_location);
		btnNearby = (RadioButton) ViewUtils.findViewByIdTyped(filterView, R.id.btn_nearby);
		btnOk = (TextView) ViewUtils.findViewByIdTyped(filterView, R.id.btn_ok);
		btnCancel = (TextView) ViewUtils.findViewByIdTyped(filterView, R.id.btn_cancel);
		btnCancel.setOnClickListener(new DismissPopupClickListener(this));
		btnOk.setOnClickListener(new DismissRefreshClickListener(this));
		bgView.setOnClickListener(new DismissOnlyClickListener(this));
		// Full-screen and focusable, so while it is shown the popup takes the screen's touches and
		// key events.
		filterPopup = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		filterPopup.setTouchable(true);
		filterPopup.setFocusable(true);
		filterPopup.setOutsideTouchable(true);
		filterPopup.setBackgroundDrawable(new TransparentDrawable());
		filterPopup.update();
	}
	
	/**
	 * Stored gender 0, 1 and 2 check male, female and all. Any other value leaves the gender
	 * buttons unchanged. An empty stored location checks "all", and any other string checks
	 * "nearby".
	 */
	final void restoreFilterState() {
		int gender = SettingsManager.getInstance().getUserStore().getInt("SDKEY_RECENT_ONLINE_GENDER", 2);
		switch (gender) {
			case 0:
				btnMale.setChecked(true);
				break;
			case 1:
				btnFemale.setChecked(true);
				break;
			case 2:
				btnAllGender.setChecked(true);
				break;
		}
		String location = SettingsManager.getInstance().getUserStore().getString("SDKEY_RECENT_ONLINE_LOCATION", "");
		if("".equals(location)) {
			btnAllLocation.setChecked(true);
		} else {
			btnNearby.setChecked(true);
		}
	}
	
	/**
	 * This is the inverse of restoreFilterState: male stores 0, female 1 and all 2. If no button
	 * in a group is checked, getCheckedRadioButtonId returns -1 and nothing is written for that
	 * group.
	 */
	final void saveFilterState() {
		int checkId = genderGroup.getCheckedRadioButtonId();
		if(checkId == R.id.btn_all_gender) {
			SettingsManager.getInstance().getUserStore().put("SDKEY_RECENT_ONLINE_GENDER", 2);
		} else if(checkId == R.id.btn_male) {
			SettingsManager.getInstance().getUserStore().put("SDKEY_RECENT_ONLINE_GENDER", 0);
		} else if(checkId == R.id.btn_female) {
			SettingsManager.getInstance().getUserStore().put("SDKEY_RECENT_ONLINE_GENDER", 1);
		}
		checkId = locationGroup.getCheckedRadioButtonId();
		if(checkId == R.id.btn_all_location) {
			SettingsManager.getInstance().getUserStore().put("SDKEY_RECENT_ONLINE_LOCATION", "");
		} else if(checkId == R.id.btn_nearby) {
			// Nearby stores a geohash of the last known location taken at save time, so the filter
			// stays on that place until it is saved again.
			SettingsManager.getInstance().getUserStore().put("SDKEY_RECENT_ONLINE_LOCATION", LocationUtils.encodeGeohash(LocationUtils.getLastLocation()));
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean result = true;
		switch (msg.what) {
			case 2105:
			case 2003:
				adapter.notifyDataSetChanged();
				break;
			default:
				result = false;
		}
		return result;
	}
	
}
