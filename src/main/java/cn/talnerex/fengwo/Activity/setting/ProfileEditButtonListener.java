/*
 * Closes ProfileEditorAct from the title bar, handing the edited text back to the activity that
 * started it.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.talnerex.fengwo.Activity.R;

/**
 * The title bar's back button: like the back key, it returns the text as "new_value" with
 * RESULT_OK, except that an empty nickname is refused and the screen stays open.
 */
class ProfileEditButtonListener implements View.OnClickListener {

    private final ProfileEditorAct activity;

    ProfileEditButtonListener(ProfileEditorAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.editText.getText().toString();
        // Only the nickname editor (editTitle equal to R.string.ni_cheng) refuses an empty text.
        // The text is not trimmed, so "  " passes, and other fields may return "".
        if (TextUtils.isEmpty(text) && activity.editTitle == R.string.ni_cheng) {
            activity.sendErrorMessage(activity.getString(R.string.qing_shu_ru_ni_yao_xg));
            return;
        }
        Bundle bundle = new Bundle();
        // The caller reads the result under "new_value" in its onActivityResult.
        bundle.putString("new_value", text);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
