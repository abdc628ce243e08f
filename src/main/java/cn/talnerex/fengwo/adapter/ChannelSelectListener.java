/*
 * Receives the channel the user tapped in ChannelListAdapter.
 */
package cn.talnerex.fengwo.adapter;

import cn.talnerex.fengwo.model.FindChannel;

public interface ChannelSelectListener {
 public void onChannelSelected(FindChannel channel);
}
