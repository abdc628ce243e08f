/*
 * Edits one text value of a profile and hands the result back to the caller. start packs a string
 * resource id and the old value into the intent. onCreate reads them, fills the title bar, applies
 * a 20 or 30 character limit chosen by that id, and fills the field before the text watcher is
 * attached. The back key ends editing: dispatchKeyEvent either blocks an empty R.string.ni_cheng
 * value or returns the text under "new_value" with RESULT_OK.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.other.BaseAct;

public class ProfileEditorAct extends BaseAct implements View.OnClickListener {

    /**
     * Shows a count such as "5/20"; it is given text here only for titles that have a limit.
     */
    protected TextView lengthCounter;
    /**
     * The "/20" or "/30" part of the counter text; stays null for titles with no limit.
     */
    protected String lengthSuffix;
    /**
     * -1 means no limit; applyLengthLimit replaces it with 20 or 30.
     */
    protected int maxLength = -1;
    cn.talnerex.fengwo.Activity.other.ItemViews titleBar;
    /**
     * String resource id of the edited field; it also picks the length limit and the back-key
     * rule.
     */
    protected int editTitle;
    protected String oldValue;
    protected EditText editText;
    protected ImageView clearButton;
    /**
     * Length of oldValue at start, used only to build the first counter text.
     */
    private int initialLength = 0;

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_edit_profile);
        Intent data = getIntent();
        if (data != null) {
            // Defaults to 0 when the extra is missing, but initBaseLayout passes this value to
            // setText as a resource id, so callers must send a real string id.
            editTitle = data.getIntExtra("edit_title", 0);
            oldValue = data.getStringExtra("old_value");
        }
        // Must run before the next lines, which use clearButton and editText assigned there.
        initBaseLayout();
        clearButton.setOnClickListener(this);
        // oldValue is read with no null check, so the "old_value" extra must be a non-null string;
        // an empty one leaves the clear button as the layout sets it.
        initialLength = oldValue.length();
        if (initialLength != 0) {
            clearButton.setVisibility(View.VISIBLE);
        }
        // Fills the field before initRootLayers adds the text watcher, so putting the old value in
        // does not reach the watcher.
        applyLengthLimit(editTitle);
        initRootLayers();
        setSoftInputAdjust();
        getTouchCloseLayout().setTouchCloseListener(new ProfileEditorCallback(this));
    }

    public static void start(Activity activity, int title, String oldValue, int requestCode) {
        Intent intent = new Intent(activity, ProfileEditorAct.class);
        intent.putExtra("edit_title", title);
        intent.putExtra("old_value", oldValue);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initBaseLayout() {
        titleBar = getHeader();
        if (editTitle == R.string.ni_cheng) {
            titleBar.label.setText(R.string.ni_cheng);
        } else if (editTitle == R.string.di_zhi) {
            titleBar.label.setText(R.string.di_zhi);
        } else if (editTitle == R.string.ge_xing_qian_ming) {
            titleBar.label.setText(R.string.ge_xing_qian_ming);
        } else {
            titleBar.label.setText(editTitle);
        }
        titleBar.leftButton.setOnClickListener(new ProfileEditButtonListener(this));

        lengthCounter = (TextView) findViewById(R.id.profile_edit_message_length);

        editText = (EditText) findViewById(R.id.profile_edit_text);
        // Focus here plus SOFT_INPUT_STATE_VISIBLE in setSoftInputAdjust brings the keyboard up on
        // this field when the window gets focus.
        editText.requestFocus();
        clearButton = (ImageView) findViewById(R.id.register_write_information_iv_delete);
    }

    //限制输入长度
    private void applyLengthLimit(int editTitle) {
        // Six titles share a 20-character cap; di_zhi and ge_xing_qian_ming get 30. Example: old
        // value "Lee" with R.string.xue_xiao gives counter "3/20". Any other title runs no branch:
        // no filter is set, maxLength stays -1, the counter is untouched and the old value is not
        // put into the field.
        if (editTitle == R.string.ni_cheng || editTitle == R.string.zhi_ye || editTitle == R.string.gong_si || editTitle == R.string.xue_xiao || editTitle == R.string.chang_chu_mo_di || editTitle == R.string.xi_hao) {
            maxLength = 20;
            // LengthFilter drops characters past maxLength, whether they are typed or pasted.
            InputFilter[] inputFilters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
            editText.setFilters(inputFilters);
            lengthCounter.setText(initialLength + "/20");
            lengthSuffix = "/20";
            editText.setText(oldValue);
        } else if (editTitle == R.string.di_zhi) {
            maxLength = 30;
            InputFilter[] inputFilters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
            editText.setFilters(inputFilters);
            lengthCounter.setText(initialLength + "/30");
            lengthSuffix = "/30";
            editText.setText(oldValue);
        } else if (editTitle == R.string.ge_xing_qian_ming) {
            maxLength = 30;
            InputFilter[] inputFilters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
            editText.setFilters(inputFilters);
            lengthCounter.setText(initialLength + "/30");
            lengthSuffix = "/30";
            editText.setText(oldValue);
        }
        // Puts the cursor after the last character so typing appends to the old value.
        editText.setSelection(editText.getText().length());
    }

    protected void initRootLayers() {
        editText.addTextChangedListener(new ProfileEditorTextWatcher(this));
    }

    private void setSoftInputAdjust() {
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_write_information_iv_delete:
                String info = editText.getText().toString();
                // Clearing an already empty field does nothing, so the button's visibility is left
                // as it is.
                if (!TextUtils.isEmpty(info)) {
                    editText.setText("");
                    clearButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    //未按要求输入，按返回键，提示用户重新输入
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event of the back key is handled here; up events and all other keys go to
        // super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            String text = editText.getText().toString();
            // Only the R.string.ni_cheng field refuses an empty value, and the activity stays
            // open; other fields may return an empty string.
            if (TextUtils.isEmpty(text) && editTitle == R.string.ni_cheng) {
                sendErrorMessage(getResources().getString(R.string.qing_shu_ru_ni_yao_xg));
            } else {
                Bundle bundle = new Bundle();
                // The caller reads the edited text under "new_value" in onActivityResult, with the
                // request code it gave to start.
                bundle.putString("new_value", text);
                Intent mIntent = new Intent();
                mIntent.putExtras(bundle);
                setResult(Activity.RESULT_OK, mIntent);
                finish();
            }
            // Both paths return false without calling super, so the default back handling, which
            // would finish with RESULT_CANCELED, never runs for this event.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

}
