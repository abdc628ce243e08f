/*
 * Caches a channel row's child views so bindView avoids repeated findViewById calls;
 * ChannelListAdapter.newView fills these fields and stores the holder as the row's tag.
 */
package cn.talnerex.fengwo.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

public class ChannelViewHolder {
  public RelativeLayout     container;
  public TextView           title;
  public TextView           tip;
  public SimpleAsyncImageView         icon;
  public ImageView         dot;

  final ChannelListAdapter        owner;

  public ChannelViewHolder(ChannelListAdapter owner) {
    this.owner = owner;
  }

}
