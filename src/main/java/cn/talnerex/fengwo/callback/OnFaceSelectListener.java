/*
 * Callback interface for the face keyboard, with one method per key kind.
 */
package cn.talnerex.fengwo.callback;

import android.text.SpannableString;

/**
 * Picks on the built-in face keyboard: a face with its resource and span, or the delete key.
 */
public interface OnFaceSelectListener {

    /**
     * span is the text to insert for the face, and resId is its drawable.
     */
    void onFaceSelected(int resId, SpannableString span);

    void onDeleteSelected();
}
