/*
 * Opens the topic screen for a post's official tag, passed in the intent extra "KEY_TOPIC",
 * starting it from the clicked view's context. A blank tag leaves the click without effect.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Intent;
import android.view.View;

import cn.talnerex.fengwo.Activity.find.TopicFindAct;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.utils.StringUtils;

class TopicTagClickListener implements View.OnClickListener {

    final PostedPagerAdapter host;
    final HoneyPosted post;

    TopicTagClickListener(PostedPagerAdapter host, HoneyPosted post) {
        this.host = host;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        if (!StringUtils.isBlank(post.getOfficialTag())) {
            Intent intent = new Intent(view.getContext(),TopicFindAct.class);
            intent.putExtra("KEY_TOPIC",post.getOfficialTag());
            view.getContext().startActivity(intent);
        }
    }
}
