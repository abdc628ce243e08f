/*
 * Callbacks for a comment row's avatar click and praise click, each with the row position.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

public interface CommentActionListener {
    void onAvatarClick(View view, int position);

    void onClick(View view, int position);
}
