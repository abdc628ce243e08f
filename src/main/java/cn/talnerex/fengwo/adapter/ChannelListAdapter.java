/*
 * Shows channel rows. newView inflates the row layout and stores its child views in a
 * ChannelViewHolder set as the view's tag. bindView fills the title, the optional tip, the icon
 * and the dot, attaches a click listener and picks a background by position. Clicks reach the
 * ChannelSelectListener given to setListener through ChannelClickListener2.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.common.Typed.EAttachType;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.FindChannel;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.image_loader.AttachImageLoadTask;
import cn.talnerex.fengwo.utils.StringUtils;

import java.util.List;

public class ChannelListAdapter extends BaseListAdapter<FindChannel> {
 ChannelSelectListener                   listener;

 public ChannelListAdapter(Context context, List<FindChannel> data) {
  super(context, data);
 }

 @Override
 public View newView(LayoutInflater inflater, final int position, FindChannel item,
                     ViewGroup parent) {
  // Inflated with no parent, so the root layout params from the XML are not applied to the row.
  View retView = View.inflate(getContext(), LayoutResIds.view_channel_item, null);

  ChannelViewHolder holder = new ChannelViewHolder(this);
  holder.container = (RelativeLayout) retView.findViewById(ViewIds.item_contain);
  holder.title = (TextView) retView.findViewById(ViewIds.item_title);
  holder.tip = (TextView) retView.findViewById(ViewIds.item_tip);
  holder.icon = (SimpleAsyncImageView) retView.findViewById(ViewIds.item_icon);
  holder.dot = (ImageView) retView.findViewById(ViewIds.item_dot);
  retView.setTag(holder);
  return retView;
 }

 @Override
 public void bindView(final View view, final int position, final FindChannel item) {
  // Relies on the tag set in newView; every view passed here was created by newView, either just
  // now or earlier and then recycled.
  final ChannelViewHolder holder = (ChannelViewHolder) view.getTag();
  if (StringUtils.isBlank(item.getTip())) {
   holder.tip.setVisibility(View.GONE);
  } else {
   holder.tip.setVisibility(View.VISIBLE);
   holder.tip.setText(item.getTip());
  }
  holder.title.setText(item.getChannelName());

  // Only channel id 7 can show the dot. It is visible when the user store holds 0 under this key,
  // and hidden for any other value, including the default of -1 when the key is missing.
  if (item.getChannelId() == 7) {
   int dot = SettingsManager.getInstance().getUserStore().getInt(
       "SDKEY_DOT_CHANNEL_RECENTLY_ONLINE",
       -1);
   if (dot == 0) {
    holder.dot.setVisibility(View.VISIBLE);
   } else {
    holder.dot.setVisibility(View.GONE);
   }
  } else {
   holder.dot.setVisibility(View.GONE);
  }

  holder.icon.setImageLoadTask(new AttachImageLoadTask(item.getIconName(),
                                                       EAttachType.CHANNEL_ICON_PRESSED));

  // A new listener is set on each bind, so a recycled row reports the channel it currently shows.
  holder.container.setOnClickListener(new ChannelClickListener2(this, item, holder));

  // Picks the background by position. A single row gets the single-item selector. With several
  // rows, the first gets the top selector, the last gets the bottom one and all others get the
  // middle one; with 3 rows: 0 top, 1 mid, 2 bottom. When the count is zero, no branch runs.
  if (getCount() == 1 && position == 0) {
   holder.container.setBackgroundResource(DrawableIds.bg_mine_item_selector);
  } else if (getCount() > 1) {
   if (position == 0) {
    holder.container.setBackgroundResource(DrawableIds.bg_mine_top_item_selector);
   } else if (position == getCount() - 1) {
    holder.container.setBackgroundResource(DrawableIds.bg_mine_bottom_item_selector);
   } else {
    holder.container.setBackgroundResource(DrawableIds.bg_mine_mid_item_selector);
   }
  }
 }

 public void setListener(ChannelSelectListener listener) {
  this.listener = listener;
 }
}
