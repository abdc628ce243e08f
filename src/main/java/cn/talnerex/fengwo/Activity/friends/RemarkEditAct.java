/*
 * Edits the remark name shown for one friend, whose id arrives as KEY_USER_ID. The field starts
 * with the stored name, strips spaces and line breaks, is capped at 20 characters and shows a live
 * counter. Saving sends the text through ServiceClient and waits for message 2005: on success the
 * name is stored locally and returned to the caller, and leaving with unsaved changes asks whether
 * to save or discard.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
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
import cn.talnerex.fengwo.service.AvatarBinder;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.utils.DeviceUtils;

public class RemarkEditAct extends BaseAct implements InputFilter {
	private int userId;
	/**
	 * Baseline for hasChanged; after initBaseLayout it is never null, because a missing stored
	 * name becomes the empty string.
	 */
	private String originalRemark;
	private EditText remarkInput;
	TextView counterView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_remark_edit);
		registerMessageIds(new int[]{2005});
		initBaseLayout();
		setupViews();
	}

	private final void initBaseLayout() {
		Intent data = getIntent();
		userId = data.getIntExtra("KEY_USER_ID", 0);
		if (userId == 0) {
			this.finish();
		}
		originalRemark = AvatarBinder.getFriendName(userId);
		if (originalRemark == null) {
			originalRemark= "";
		}
	}

	private final void setupViews() {
		ItemViews itemViews = getHeader();
		itemViews.label.setText(StringResourceIds.xiu_gai_bei_zhu_ming);
		itemViews.leftButton.setOnClickListener(new ConfirmExitClickListener(this));
		counterView = (TextView) findViewById(ViewIds.tv_counter);
		counterView.setText("0/20");
		this.remarkInput = (EditText) findViewById(ViewIds.edit_text);
		// This activity is the first filter, so spaces are removed before LengthFilter counts; the
		// filters and watcher are installed before setText, so the initial remark passes through
		// them and updates the counter.
		remarkInput.setFilters(new InputFilter[] { this, new LengthFilter(20) });
		remarkInput.addTextChangedListener(new CounterTextWatcher(this));
		remarkInput.setOnEditorActionListener(new EditorDoneListener(this));
		remarkInput.setText(originalRemark);
		remarkInput.setSelection(originalRemark.length());
		DeviceUtils.showKeyboardDelayed(this, remarkInput, 50L);
		UserDetail detail = UserDetailManager.getInstance().getUserDetail(userId);
		if (detail != null) {
			remarkInput.setHint(detail.getName());
		}
	}

	// strips spaces and line breaks from the typed text
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Typing "a b" returns "ab"; text with neither character is returned unchanged and
		// accepted as it is.
		if (TextUtils.indexOf(source, ' ') >= 0 || TextUtils.indexOf(source, '\n') >= 0) {
			String v = source.toString();
			v = v.replace(" ", "");
			v = v.replace("\n", "");
			return v;
		}
		return source;
	}

	private final boolean hasChanged() {
		return !remarkInput.getText().toString().equals(originalRemark);
	}

	public void onClear(View v) {
		remarkInput.setText("");
	}

	/**
	 * Unchanged text finishes with result code 1 and sends nothing; changed text is sent, and the
	 * screen stays open under a progress dialog until message 2005 arrives.
	 */
	public void onDone(View v) {
		DeviceUtils.hideSoftInput(this);
		if (hasChanged()) {
			initRootLayers();
		} else {
			setResult(1);
			this.finish();
		}
	}

	/**
	 * SaveClickListener also calls this from the unsaved-change dialog.
	 */
	public void initRootLayers() {
		String newRemark = remarkInput.getText().toString();
		ServiceClient.getInstance().sendRemark(userId, newRemark);
		showLoadingDialog(TipDialog.PROGRESS_LARGE, StringResourceIds.xiu_gai_zhong);
	}

	/**
	 * Both the header back button and the system back key come here; only changed text brings up
	 * the save-or-discard dialog.
	 */
	final void confirmDiscard() {
		if (hasChanged()) {
			DeviceUtils.hideSoftInput(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(StringResourceIds.ti_shi);
			builder.setMessage(StringResourceIds.bei_zhu_ming_yi_xiu_gsfbc);
			builder.setNegativeButton(StringResourceIds.fang_qi,
					new CancelClickListener(this));
			builder.setPositiveButton(StringResourceIds.bao_cun,
					new SaveClickListener(this));
			builder.show();
		} else {
			discardAndFinish();
		}
	}

	final void discardAndFinish() {
		// Result 0 equals Activity.RESULT_CANCELED, so callers see a discarded edit as cancelled.
		setResult(0);
		this.finish();
	}

	@Override
	protected void onPause() {
		DeviceUtils.hideSoftInput(this);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		confirmDiscard();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean handled = false;
		// A missing KEY_RESULT reads as -1. On 0 the remark is saved through AvatarBinder before
		// returning; any other value shows a failure prompt and keeps the screen open, so the user
		// can try again.
		if (msg.what == 2005) {
			handled = true;
			Bundle data = msg.getData();
			dismissAllDialogs();
			int result = data.getInt("KEY_RESULT", -1);
			if (result == 0) {
				String remark = remarkInput.getText().toString();
				AvatarBinder.saveFriendName(userId, remark);
				finishWithRemark(remark);
			} else {
				showLoadingDialog(TipDialog.PROMPT_ICON_FAILED,
						StringResourceIds.xiu_gai_ming_cheng_shi_b);
				postDefaultDelayed();
			}
		}
		return handled;
	}

	private final void finishWithRemark(String remark) {
		Intent data = new Intent();
		// Callers read the saved name from KEY_REMARK under RESULT_OK; the other exits carry no
		// data.
		data.putExtra("KEY_REMARK", remark);
		setResult(Activity.RESULT_OK, data);
		this.finish();
	}

	/**
	 * The fragment's onActivityResult then receives this screen's result under requestCode.
	 */
	public static void startForResult(Fragment fragment, int requestCode, int userId,
			String originalRemark) {
		Intent data = new Intent(fragment.getActivity(), RemarkEditAct.class);
		data.putExtra("KEY_USER_ID", userId);
		data.putExtra("KEY_REMARK", originalRemark);
		fragment.startActivityForResult(data, requestCode);
	}
}
