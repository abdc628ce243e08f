/*
 * Handles a click on one channel row: for channel id 7 it hides that row's dot, then passes the
 * channel to the owning adapter's ChannelSelectListener.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.model.FindChannel;
import cn.talnerex.fengwo.utils.ViewUtils;

class ChannelClickListener2 implements View.OnClickListener {
        final ChannelListAdapter owner;
        final FindChannel        channel;
        final ChannelViewHolder  holder;


        ChannelClickListener2(ChannelListAdapter owner, FindChannel channel,
                              ChannelViewHolder holder) {
            this.owner = owner;
            this.channel = channel;
            this.holder = holder;
        }


        @Override
          public void onClick(View v) {
            if (channel.getChannelId() == 7) {
             ViewUtils.setVisibilityIfChanged(holder.dot, View.GONE);
            }
            // Reads the listener when the click happens, so ChannelListAdapter.setListener must
            // have been called before any row is tapped.
            this.owner.listener.onChannelSelected(this.channel);
        }
    }
