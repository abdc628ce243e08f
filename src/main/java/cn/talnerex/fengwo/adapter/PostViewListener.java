/*
 * Callback for a click on a post, with the clicked view.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.model.HoneyPosted;

public interface PostViewListener {
    void onPostClick(View view, HoneyPosted post);
}
