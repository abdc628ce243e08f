/*
 * Opens the publishing page of a post's author. The signed-in user's own page is started with 5 as
 * the last argument and anyone else's with null, the same split CommentClickHandler uses for
 * comment avatars.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.Activity.setting.MyPublishAct;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.AccountManager;

class PublisherClickListener implements View.OnClickListener {

    final PostedPagerAdapter host;
    final HoneyPosted post;

    PublisherClickListener(PostedPagerAdapter host, HoneyPosted post) {
        this.host = host;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        int userId = post.getUserID();
        if (userId == AccountManager.getInstance().getUserInfo().getUserId()) {
            MyPublishAct.start(view.getContext(),userId,5);
        } else {
            MyPublishAct.start(view.getContext(),userId,null);
        }

    }
}
