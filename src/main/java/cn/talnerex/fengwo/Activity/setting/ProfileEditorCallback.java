/*
 * Scroll target for the profile editor that supplies the editor's content container as the scroll
 * view. When asked whether scrolling is possible, it returns the edited text as new_value with
 * RESULT_OK, finishes the editor and answers false.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.talnerex.fengwo.custom_view.ScrollTarget;

/**
 * Callback that returns the edited value to the caller
 */
class ProfileEditorCallback implements ScrollTarget {

    private final ProfileEditorAct activity;

    ProfileEditorCallback(ProfileEditorAct activity) {
        this.activity = activity;
    }

    @Override
    public View getScrollView() {
        return activity.getContentContainer();
    }

    @Override
    public boolean isScrollable() {
        Bundle bundle = new Bundle();
        // The text is taken as it stands; trimming has already been done by the editor's text
        // watcher during typing.
        bundle.putString("new_value", activity.editText.getText().toString());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        return false;
    }
}
