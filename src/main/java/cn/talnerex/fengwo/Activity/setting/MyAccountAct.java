/*
 * Shows the user's account settings as four setting groups, each a one- or two-item list of
 * AccountItem shown through its own MineMenuAdapter. onCreate reads the current user, builds the
 * items and adapters in initViews, then fills titles, subtitles and bind states through
 * refreshAccount and initBaseLayout. Later updates arrive as messages 2037, 2049 and 2058 in
 * handleMessage. The 2037 bind reply marks the Sina or Tencent item bound or shows an error, and
 * the other two re-run refreshAccount. The static pendingType records which platform awaits a bind
 * reply and is set back to -1 after each 2037 reply.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.callback.AccountItem;
import cn.talnerex.fengwo.callback.ChatView;
import cn.talnerex.fengwo.custom_view.SettingGroupContainer;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.thirdparty.BindManager;
import cn.talnerex.fengwo.utils.StringUtils;

import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.a.a;

import java.util.ArrayList;
import java.util.List;

public class MyAccountAct extends BaseAct {
	private cn.talnerex.fengwo.Activity.setting.item.SettingItem phoneItem;
	cn.talnerex.fengwo.Activity.setting.item.SettingItem tencentItem;
	cn.talnerex.fengwo.Activity.setting.item.SettingItem sinaItem;
	private cn.talnerex.fengwo.Activity.setting.item.SettingItem accountItem;
	private int userId;
	private SettingGroupContainer settingsGroup5;
	private SettingGroupContainer settingsGroup1;
	private SettingGroupContainer settingsGroup2;
	private SettingGroupContainer settingsGroup3;
	private cn.talnerex.fengwo.Activity.setting.item.SettingItem passwordItem;
	private cn.talnerex.fengwo.adapter.MineMenuAdapter group1Adapter;
	private cn.talnerex.fengwo.adapter.MineMenuAdapter group2Adapter;
	private cn.talnerex.fengwo.adapter.MineMenuAdapter group3Adapter;
	private cn.talnerex.fengwo.adapter.MineMenuAdapter group5Adapter;
	private List<AccountItem> group1Items;
	private List<AccountItem> group2Items;
	private List<AccountItem> group3Items;
	private List<AccountItem> group5Items;
	private AlertDialog bindHintDialog;
	/**
	 * Static, so it is shared by every instance of this activity; -1 means no bind is pending.
	 * handleMessage uses it when a 2037 reply carries type -1, passes it to resetBinder, and
	 * always sets it back to -1.
	 */
	static int pendingType = -1;
	/**
	 * Both SDK handles get activity results in onActivityResult, but only when non-null.
	 */
	Tencent tencent;
	a weiboAuth;
	String tencentToken;
	String weiboToken;
	MasterInfo masterInfo;
	/**
	 * Holds the last dialog shown by showPasswordVerifyDialog.
	 */
	Dialog passwordDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_mine_account);
		// These are the three message ids switched on in handleMessage.
		registerMessageIds(new int[] { 2037, 2049, 2058 });
		masterInfo = AccountManager.getInstance().getUserInfo();
		// Read only once, so the account subtitle keeps this id even after a 2049 message reloads
		// masterInfo.
		userId = masterInfo.getUserId();
		initRootLayers();
		// Must run before refreshAccount, which dereferences passwordItem, accountItem and
		// phoneItem; those are created only inside initViews.
		initViews();
		refreshAccount(false);

	}

	private void initRootLayers() {
		getHeader().label.setText(StringResourceIds.wo_de_zhang_hao);
	}

	/**
	 * showDialog is true only after a successful 2058 message, so only then can the no-phone hint
	 * appear.
	 */
	private void refreshAccount(boolean showDialog) {
		MasterInfo masterInfo = AccountManager.getInstance().getUserInfo();
		// With a blank auth key the user record is requested from the TMasterInfo table, and
		// AccountInfoCallback receives the reply.
		if(StringUtils.isBlank(masterInfo.getAuthKey())){
			ServiceClient.getInstance().queryTable("TMasterInfo", new AccountInfoCallback(this, masterInfo));
		}
		// A null or blank password gives the she_zhi_mi_ma title; any other value gives
		// xiu_gai_mi_ma.
		if (StringUtils.isBlank(AccountManager.getInstance().getUserInfo().getPassword())) {
			passwordItem.setTitleRes(StringResourceIds.she_zhi_mi_ma);
		} else {
			passwordItem.setTitleRes(StringResourceIds.xiu_gai_mi_ma);
		}
		accountItem.setSubtitle(String.valueOf(userId));
		phoneItem.setSubtitle(getPhoneLabel());
		if (showDialog) {
			showUnboundHint(getPhoneLabel());
		}
		initBaseLayout();
	}

	private void initBaseLayout() {
		// A platform counts as bound when its uid is non-empty, so a null or "" uid shows the item
		// as unbound.
		MasterInfo masterInfo = AccountManager.getInstance().getUserInfo();
		tencentItem.updateBindState(!TextUtils.isEmpty(masterInfo.getTencentUid()));
		sinaItem.updateBindState(!TextUtils.isEmpty(masterInfo.getSinaUid()));
	}

	private String getPhoneLabel() {
		MasterInfo user = AccountManager.getInstance().getUserInfo();
		String num = user.getPhoneNumber();
		// A whitespace-only number such as "  " also counts as absent and yields the wei_bang_ding
		// string.
		if (num == null || "".equals(num.trim())) {
			num = getString(StringResourceIds.wei_bang_ding);
		}
		return num;
	}

	private synchronized void showUnboundHint(String str) {
		// Matches either an empty label or the wei_bang_ding placeholder that getPhoneLabel
		// returns, which means no phone is bound.
		if (TextUtils.isEmpty(str) || str.equals(getString(StringResourceIds.wei_bang_ding))) {
			// bindHintDialog is never cleared, so the hint appears at most once per activity
			// instance.
			if (bindHintDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(StringResourceIds.ti_shi));
				builder.setMessage(getString(StringResourceIds.mei_you_bang_ding_houguo));
				// A null listener lets the button simply close the dialog.
				builder.setPositiveButton(StringResourceIds.wo_zhi_dao_le, null);
				bindHintDialog = builder.create();
				bindHintDialog.setCanceledOnTouchOutside(false);
				bindHintDialog.show();
			}
		}
	}

	private void initViews() {
		settingsGroup1 = (SettingGroupContainer) findViewById(ViewIds.account_settings_group_1);
		settingsGroup2 = (SettingGroupContainer) findViewById(ViewIds.account_settings_group_2);
		settingsGroup3 = (SettingGroupContainer) findViewById(ViewIds.account_settings_group_3);
		settingsGroup5 = (SettingGroupContainer) findViewById(ViewIds.account_settings_group_5);

		// These calls create the four item lists and must come before the adapters that wrap them.
		initAccountItems();
		initPhoneItems();
		initSocialItems();
		initPasswordItems();
		group1Adapter = new cn.talnerex.fengwo.adapter.MineMenuAdapter(this, group1Items);
		group2Adapter = new cn.talnerex.fengwo.adapter.MineMenuAdapter(this, group2Items);
		group3Adapter = new cn.talnerex.fengwo.adapter.MineMenuAdapter(this, group3Items);
		group5Adapter = new cn.talnerex.fengwo.adapter.MineMenuAdapter(this, group5Items);
		settingsGroup1.setAdapter(group1Adapter);
		settingsGroup2.setAdapter(group2Adapter);
		settingsGroup3.setAdapter(group3Adapter);
		settingsGroup5.setAdapter(group5Adapter);

		sinaItem.setUnboundText(StringResourceIds.wei_bang_ding);
		tencentItem.setUnboundText(StringResourceIds.wei_bang_ding);
	}

	private void initAccountItems() {
		group1Items = new ArrayList<AccountItem>();
		accountItem = new ReadOnlySettingItem(this, StringResourceIds.feng_wo_hao_2);
		group1Items.add(accountItem);
	}

	private void initPhoneItems() {
		group2Items = new ArrayList<AccountItem>();

		phoneItem = new PhoneBindItem(this, StringResourceIds.bang_ding_shou_ji_hao);
		phoneItem.setClickable(true);
		group2Items.add(phoneItem);
	}

	private void initSocialItems() {
		group3Items = new ArrayList<AccountItem>();
		// Both social items start unbound; initBaseLayout later sets their real state from the
		// stored uids.
		sinaItem = new SinaBindItem(this, DrawableIds.ic_unbind_sina_head, StringResourceIds.xin_lang_wei_bo_zh, false);
		sinaItem.setClickable(true);
		group3Items.add(sinaItem);

		tencentItem = new TencentBindItem(this, DrawableIds.ic_unbind_tencent_head, StringResourceIds.ten_xun_zhang_hao, false);
		tencentItem.setClickable(true);
		group3Items.add(tencentItem);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}
		if (weiboAuth != null) {
			weiboAuth.a(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume and sends whatever password is stored, even a null one.
		ServiceClient.getInstance().sendPasswordUpdate(AccountManager.getInstance().getUserInfo().getPassword());
	}

	private void initPasswordItems() {
		group5Items = new ArrayList<AccountItem>();
		passwordItem = new PasswordSettingItem(this, StringResourceIds.she_zhi_mi_ma);
		passwordItem.setClickable(true);
		group5Items.add(passwordItem);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean intercepted = false;
		Bundle data = msg.getData();
		// Bundle.getInt returns 0 for a missing key, so a message without KEY_RESULT is handled
		// like reason 0.
		int reason = data.getInt("KEY_RESULT");
		switch (msg.what) {
		// 绑定
		case 2037: {
			// Read as a byte and widened; a missing key gives 0, which matches neither 5 nor 4.
			int t = data.getByte("KEY_TYPE");
			dismissAllDialogs();
			// Both codes count as success; the reply's type picks the item to mark bound and whose
			// master info is saved.
			if (reason == 0 || reason == 1020014) {
				// 5: 新浪, 4: 腾讯
				switch (t) {
				case 5:
					BindManager.getInstance().persistMasterInfo(t);
					sinaItem.updateBindState(true);
					break;
				case 4:
					BindManager.getInstance().persistMasterInfo(t);
					tencentItem.updateBindState(true);
					break;
				}
				showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.bang_ding_cheng_gong);
				postDefaultDelayed();
				pendingType = -1;
			} else if (reason == 1020009) {
				// 账号已被绑定
				if (t == -1) {
					// A reply that names no platform falls back to the pending one; if that is
					// also -1, the hint stays blank.
					t = pendingType;
				}
				String hint = "";
				if (t == 5) {
					hint = getString(StringResourceIds.ni_de_xin_lang) + getString(StringResourceIds.zhang_hao_yi_jing_bei_bd);
				} else if (t == 4) {
					hint = getString(StringResourceIds.ni_de_ten_xun) + getString(StringResourceIds.zhang_hao_yi_jing_bei_bd);
				}
				// Any valid Tencent session is logged out here, whichever platform was refused.
				if (tencent != null && tencent.isSessionValid()) {
					tencent.logout(this);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle(StringResourceIds.ti_shi);
				builder.setMessage(hint);
				builder.setNegativeButton(StringResourceIds.que_ding, new DismissDialogListener(this));
				builder.setCancelable(true);
				builder.show();
				// Resets the binder by the pending type, not by t, so the reset can target a
				// different platform than the hint names.
				resetBinder(pendingType);
				pendingType = -1;
			} else {
				resetBinder(pendingType);
				showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.bang_ding_shi_bai);
				postDefaultDelayed();
				pendingType = -1;
			}
			intercepted = true;
			break;
		}
		case 2049:
			// Reloads the cached user and redraws without the hint; like 2037, this reports the
			// message as handled.
			masterInfo = AccountManager.getInstance().getUserInfo();
			refreshAccount(false);
			intercepted = true;
			break;
		case 2058:
			// Only reason 0 triggers a redraw, and this case returns false, so the message is not
			// reported as handled.
			if (reason == 0) {
				refreshAccount(true);
			}
			break;
		}
		return intercepted;
	}

	// A reply that comes after pendingType was reset (-1) has no binder to reset.
	private static void resetBinder(int type) {
		// The binder is looked up by the same 5 or 4 type code; a null result is skipped.
		ChatView<?> binder = BindManager.getInstance().getPlatform(type);
		if (binder != null) {
			binder.reset();
		}
	}

	final void showPasswordVerifyDialog() {
		// Masked, single-line input limited to 20 characters.
		EditText edText = new EditText(this);
		edText.setSingleLine(true);
		edText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		edText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(StringResourceIds.yang_zheng_yuan_mima);
		builder.setMessage(StringResourceIds.yang_zheng_mi_ma_ts);
		builder.setView(edText);
		builder.setNegativeButton(StringResourceIds.qu_xiao, null);
		// The confirm listener gets the EditText so it can read the typed password; cancel just
		// closes the dialog.
		builder.setPositiveButton(StringResourceIds.que_ding, new PasswordConfirmListener(this, edText));
		// builder.show() both displays the dialog and returns it, so the field refers to the
		// visible dialog.
		passwordDialog = builder.show();

	}

}
