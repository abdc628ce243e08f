/*
 * Opens the private-talk publishing screen for a post's channel, passing the post's official tag
 * and a FindChannel built from the post's channel id and name.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.Activity.find.PublishPrivateTalkAct;
import cn.talnerex.fengwo.model.FindChannel;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.utils.StringUtils;

class ChannelClickListener implements View.OnClickListener {
    final PostedPagerAdapter host;
    final HoneyPosted post;

    ChannelClickListener(PostedPagerAdapter host, HoneyPosted post) {
        this.host = host;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        // A negative channel id or a blank channel name means the post has no usable channel, and
        // the click does nothing.
        if (post.getChannelId() >= 0 && !StringUtils.isBlank(post.getChannelName())) {

            FindChannel channel = new FindChannel();
            channel.setChannelId(post.getChannelId());
            channel.setChannelName(post.getChannelName());
            PublishPrivateTalkAct.start(view.getContext(), post.getOfficialTag(), channel);
        }
    }
}
