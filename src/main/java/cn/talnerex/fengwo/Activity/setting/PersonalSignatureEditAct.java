/*
 * Edits the user's signature in a field capped at maxLength characters, and enables the save
 * button only while the text differs from the value passed in. The title bar's left button and the
 * back key share one listener, so both ways out run the same leave-or-confirm logic, and
 * confirmSave builds the dialog that logic shows. handleMessage takes the 2038 reply. On success
 * it builds a UserDetail with the trimmed text, queues the table write, broadcasts the detail and
 * shows a tip whose dismissal carries on from there.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.UserDetailManager;

import java.util.Map;

/**
 * Edits the own signature (at most 30 characters). The save button sends it as assist data
 * {"signature": ...}; reply 2038 stores it in TUserDetail and closes the screen. Leaving with a
 * changed text asks whether to save it first.
 */
public class PersonalSignatureEditAct extends BaseAct {

	EditText signatureEdit;
	/**
	 * The signature passed in by the caller, never null after onCreate; refreshSaveState compares
	 * the trimmed field text with it.
	 */
	String originalSignature;
	/**
	 * Used both for the LengthFilter on the field and for the count suffix built in initViews.
	 */
	int maxLength = 30;
	View clearButton;
	/**
	 * Built once in initViews from maxLength, giving "/30" with the default limit.
	 */
	String countSuffix;
	TextView countText;
	private ItemViews titleBar;

	/**
	 * initViews reads back "edit_title", falling back to the signature label when it is absent,
	 * and onCreate reads "old_value", turning a missing one into an empty string.
	 */
	public static void start(Activity activity, int titleRes, String signature) {
		Intent intent = new Intent(activity, PersonalSignatureEditAct.class);
		intent.putExtra("edit_title", titleRes);
		intent.putExtra("old_value", signature);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_mine_signature);
		// Subscribes to message 2038, the reply to the save request, which handleMessage consumes.
		registerMessageIds(new int[]{2038});
		originalSignature = getIntent().getStringExtra("old_value");
		if (originalSignature == null) {
			// Keeps the equals check in refreshSaveState and the setText in initViews free of
			// null.
			originalSignature = "";
		}
		initViews();
	}

	private void initViews() {
		titleBar = getHeader();
		titleBar.label.setText(getIntent().getIntExtra("edit_title", StringResourceIds.ge_xing_qian_ming));
		// The back key reaches this same listener through onKeyDown, so both exits share one check
		// for unsaved changes.
		titleBar.leftButton.setOnClickListener(new SignatureSaveClickListener(this));
		titleBar.rightButton.setVisibility(View.VISIBLE);
		titleBar.rightButton.setText(StringResourceIds.bao_cun);
		titleBar.rightButton.setOnClickListener(new SignatureSubmitClickListener(this));

		signatureEdit = (EditText) findViewById(ViewIds.personal_signature_edit_text);
		countText = (TextView) findViewById(ViewIds.content_msg_length);
		clearButton = findViewById(ViewIds.register_write_information_iv_delete);
		clearButton.setOnClickListener(new SignatureClearClickListener(this));
		countSuffix = "/" + maxLength;
		// The filter is installed before setText, so an incoming signature longer than maxLength
		// is cut to 30 characters as well.
		signatureEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		// The watcher is added before setText, so it also sees the initial value.
		signatureEdit.addTextChangedListener(new SignatureTextWatcher(this));
		signatureEdit.setText(originalSignature);
		// Puts the cursor after the last character so typing appends to the existing signature.
		signatureEdit.setSelection(signatureEdit.getText().length());
		// Sets the first enabled state explicitly, so with an unchanged text the save button
		// starts disabled.
		refreshSaveState();
	}

	/**
	 * The save button is enabled only while the trimmed text differs from the stored signature.
	 */
	final void refreshSaveState() {
		String text = signatureEdit.getText().toString().trim();
		// Example: stored "hi" and field " hi " trims to "hi", which is equal, so the button is
		// disabled; "hi!" enables it.
		titleBar.rightButton.setEnabled(!text.equals(originalSignature));
	}

	/**
	 * Asks whether to save the changed signature; "give up" leaves without saving.
	 */
	final void confirmSave(Map<String, Object> params) {
		// params is handed unchanged to SignatureSaveConfirmListener, which runs when the user
		// picks save.
		new AlertDialog.Builder(this)
				.setTitle(StringResourceIds.ti_shi)
				.setMessage(StringResourceIds.yi_jing_xiu_gai_sfbc)
				.setPositiveButton(StringResourceIds.bao_cun, new SignatureSaveConfirmListener(this, params))
				.setNegativeButton(StringResourceIds.fang_qi, new ExitOnClickListener(this))
				.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Redirects the back key to the title bar's left button, and returning true stops the
			// default finish so the unsaved-change check decides.
			titleBar.leftButton.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2038:
			dismissAllDialogs();
			// A missing KEY_RESULT reads as -1 and counts as failure; only 0 is success.
			if (msg.getData().getInt("KEY_RESULT", -1) == 0) {
				int userId = AccountManager.getInstance().getUserInfo().getUserId();
				UserDetail old = UserDetailManager.getInstance().getUserDetail(userId);
				// Edits a clone when a cached detail exists, and otherwise a new UserDetail
				// holding just the user id and the signature.
				UserDetail detail = old != null ? old.clone() : new UserDetail();
				detail.setUserId(userId);
				// Reads the field again at reply time and trims it the same way refreshSaveState
				// does.
				detail.setSignature(signatureEdit.getText().toString().trim());
				ServiceClient.getInstance().queryTable("TUserDetail", new UserDetailDbCallback(this, detail));
				UserDetailManager.sendUserDetailBroadcast(detail);
				showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.ge_xing_qian_ming_yi_xg);
				// The dismiss listener is attached only on success, so the follow-up in
				// SignatureDialogDismissListener runs only after a saved change.
				getProgressDialog().setOnDismissListener(new SignatureDialogDismissListener(this));
			} else {
				showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.bao_cun_shi_bai);
			}
			// Runs in both branches, after the tip has been shown.
			postDefaultDelayed();
			return true;
		}
		// Every other message is left unhandled.
		return false;
	}
}
