/*
 * Lets the user set or change a password, driven by three intent flags chosen in launch. The reset
 * flag picks the header text and the result prompts. The forget flag hides the header back
 * controls, swallows the back key and turns off touch-close. The tip flag shows or hides a hint
 * view. The OK button is enabled only while both fields are non-blank and is wired to
 * EditPasswordClickListener. The server reply arrives as message 2043, the one id registered in
 * onCreate.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener.EAlertType;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.utils.StringUtils;

public class EditPasswordAct extends BaseAct implements TextWatcher {
	
	EditText passwordInput;
	EditText confirmInput;
	/**
	 * handleMessage writes this value into the cached user info when 2043 reports success, so it
	 * needs to hold the submitted password by then.
	 */
	String password;
	private Button okButton;
	boolean isResetMode = false;
	boolean isForgetMode = false;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_mine_edit_password);
		this.registerMessageIds(new int[]{
			2043,
		});
		initRootLayers();
	}
	
	public static void launch(Context context, boolean b, boolean showSetPwdTip, boolean forgetMode) {
		Intent intent = new Intent(context, EditPasswordAct.class);
		intent.putExtra("KEY_SHOW_SET_PWD_TIP", showSetPwdTip);
		intent.putExtra("KEY_RESET_PASSWORD", b);
		intent.putExtra("KEY_FORGET_PASSWORD", forgetMode);
		context.startActivity(intent);
	}
	
	@Override
	protected boolean isTouchCloseEnabled() {
		// Reads the intent directly rather than isForgetMode, so the answer does not depend on
		// initRootLayers having run first.
		return !getIntent().getBooleanExtra("KEY_FORGET_PASSWORD", false);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true swallows the back key in forget mode. Together with the hidden header
		// back controls, this leaves no way back out of the screen.
		if(keyCode == KeyEvent.KEYCODE_BACK && isForgetMode){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void initRootLayers(){
		isResetMode = getIntent().getBooleanExtra("KEY_RESET_PASSWORD", false);//是否为修改密码
		isForgetMode = getIntent().getBooleanExtra("KEY_FORGET_PASSWORD", false);//是否从忘记密码过来的
		ItemViews header = this.getHeader();
		if(isResetMode){
			header.label.setText(StringResourceIds.xiu_gai_mi_ma);
		}else{
			header.label.setText(StringResourceIds.she_zhi_mi_ma);
		}
		if(isForgetMode){
			header.leftButton.setVisibility(View.GONE);
			header.leftIcon.setVisibility(View.GONE);
		}
		TextView tipView = (TextView) findViewById(ViewIds.bind_phone_set_password);
		if(!getIntent().getBooleanExtra("KEY_SHOW_SET_PWD_TIP", false)){
			tipView.setVisibility(View.GONE);
		}else{
			tipView.setVisibility(View.VISIBLE);
		}
		passwordInput = (EditText) findViewById(ViewIds.edit_password_ui_et_input_password);
		confirmInput = (EditText) findViewById(ViewIds.edit_password_ui_et_confirm_password);
		okButton = (Button) findViewById(ViewIds.edit_password_ui_btn_ok);
		okButton.setOnClickListener(new EditPasswordClickListener(this).withAlert(EAlertType.TOAST, this.getContext()));
		passwordInput.addTextChangedListener(this);
		confirmInput.addTextChangedListener(this);
	}
	
	/**
	 * Checks for blank fields, then a mismatch, then StringUtils.isValidPassword, and shows a
	 * dialog for the first failure only. It returns true only if all three pass. For example,
	 * "abc" and "abd" are both non-blank, so they give the mismatch dialog and false.
	 */
	boolean checkPasswords(String password, String confirmPwd) {
		boolean ok = false;
		if(StringUtils.isBlank(password) || StringUtils.isBlank(confirmPwd)){
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(this.getString(StringResourceIds.ti_shi));
			dialog.setMessage(EditPasswordAct.this.getString(StringResourceIds.mi_ma_bu_neng_kong));
			dialog.setNegativeButton(getString(StringResourceIds.que_ding), null);
			dialog.create().show();
		}else if(!password.equals(confirmPwd)){
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(getString(StringResourceIds.ti_shi));
			dialog.setMessage(getString(StringResourceIds.mi_ma_shu_ru_bu_yi_zhi));
			dialog.setNegativeButton(getString(StringResourceIds.que_ding), null);
			dialog.create().show();
		}else if (!StringUtils.isValidPassword(password)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(getString(StringResourceIds.ti_shi));
			dialog.setMessage(getString(StringResourceIds.deng_lu_mi_ma_chang_du_xian_zhi_qsyzs));
			dialog.setNegativeButton(getString(StringResourceIds.que_ding), null);
			dialog.create().show();
		}else{
			ok = true;
		}
		return ok;
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		boolean consumed = false;
		Bundle b = msg.getData();
		switch(msg.what){
		case 2043:
			consumed = true;
			int ret = b.getInt("KEY_RESULT", -1);
			// On success the local password is updated before the TMasterInfo query and the 2049
			// broadcast. The dismiss listener is attached to the progress dialog so its work runs
			// when the success prompt closes.
			if(ret == 0){
				if(isResetMode) showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.cong_zhi_mi_ma_cheng_gone);
				else showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.mi_ma_she_zhi_cheng_gone);
				//更新本地保存的密码
				AccountManager.getInstance().getUserInfo().setPassword(password);
				ServiceClient.getInstance().queryTable("TMasterInfo", new PasswordSaveCallback(this));
				HandlerManager.getInstance().send(2049);
				this.getProgressDialog().setOnDismissListener(new PasswordDismissListener(this));
			}else{
				if(isResetMode) showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.cong_zhi_mi_ma_shi_bai);
				else showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.mi_ma_she_zhi_shi_bai);
			}
			// Both the success and the failure branch schedule the default delayed step after
			// showing their prompt.
			postDefaultDelayed();
			break;
		}
		// Returns true for 2043 so the base class does not handle it again; every other id returns
		// false.
		return consumed;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after edits in either field, since both register this activity as their watcher.
		if(StringUtils.isBlank(passwordInput.getText().toString()) || StringUtils.isBlank(confirmInput.getText().toString())){
			okButton.setEnabled(false);
		}else{
			okButton.setEnabled(true);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {}
	
}
