/*
 * List adapter for public-account messages grouped into cards: each row shows a group's latest
 * message as a large header plus up to ten smaller sub-message rows. The group list is sorted in
 * place by latest-message time when the adapter is built, and again on every notifyDataSetChanged.
 * newView builds the fixed set of ten sub rows once per row view, and bindView shows, hides and
 * styles them for the group being bound. Clicks on the header or on a sub row open that message's
 * URL through the click listener classes.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.AccountMessage;
import cn.talnerex.fengwo.model.MsgGroup;
import cn.talnerex.fengwo.service.image_loader.KeyedImageLoadTask;
import cn.talnerex.fengwo.utils.DeviceUtils;
import cn.talnerex.fengwo.utils.TimeUtils;

import java.util.Collections;
import java.util.List;

public class PublicAccountMsgAdapter extends BaseListAdapter<MsgGroup> {

	public PublicAccountMsgAdapter(Context context,
			List<MsgGroup> groupdAccMsgList) {
		super(context, groupdAccMsgList);

		// Sorts the caller's list itself, not a copy, so the caller sees the new order.
		Collections.sort(groupdAccMsgList, new MsgTimeComparator(this));
	}

	@Override
	public void notifyDataSetChanged() {
		// Re-sorting here means groups added by callers are ordered by time before the list
		// redraws.
		Collections.sort(getItems(), new MsgSortComparator(this));
		super.notifyDataSetChanged();
	}

	@Override
	public View newView(LayoutInflater layoutInflater, int position,
			MsgGroup item, ViewGroup container) {
		View view = View.inflate(getContext(),
				LayoutResIds.view_public_account_msg_item, null);
		PublicAccountMsgHolder holder = new PublicAccountMsgHolder(this);
		holder.containerView = (LinearLayout) view
				.findViewById(ViewIds.publish_msg__container);
		holder.dateView = (TextView) view
				.findViewById(ViewIds.publish_msg__rowdate);

		holder.topImageView = (SimpleAsyncImageView) view
				.findViewById(ViewIds.top_iv);
		holder.topItemLayout = (RelativeLayout) view
				.findViewById(ViewIds.top_rl);
		holder.topTextView = (TextView) view.findViewById(ViewIds.top_tv);

		// Pre-create ten sub item rows; unused ones are hidden when binding
		for (int i = 0; i < 10; i++) {
			View itemView = newSubItemView(i, holder);
			// Each sub row is fixed at 62.66dp high, converted to pixels for the current screen
			// density.
			itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DeviceUtils.dpToPx(getContext(), 62.66f)));
			holder.containerView.addView(itemView);
		}

		view.setTag(holder);

		return view;
	}

	@Override
	public void bindView(View view, int position, MsgGroup item) {
		PublicAccountMsgHolder holder = (PublicAccountMsgHolder) view.getTag();

		holder.containerView.setPadding(DeviceUtils.dpToPx(getContext(), 13.3f),
				0, DeviceUtils.dpToPx(getContext(), 13.3f), 0);
		holder.topTextView.setText(item.getLatestMsg().getTitle());
		// Cancelling the pending load and clearing the image keeps a recycled row from showing the
		// previous group's picture.
		holder.topImageView.cancelLoad();
		holder.topImageView.setImageDrawable(null);
		holder.topImageView.setImageLoadTask(new KeyedImageLoadTask(item.getLatestMsg()
				.getAccountId(), item.getLatestMsg().getFileName(), item.getLatestMsg().getInsertDt()));
		// The insert time is divided by 1000 before formatting, so 1700000000123 becomes
		// 1700000000.
		long time= item.getLatestMsg().getInsertDt()/1000;
		holder.dateView.setText(TimeUtils.formatDateTime(time));
		if(item.getMessages().size() == 0){
			holder.topItemLayout.setBackgroundResource(DrawableIds.public_account_msg_top_item_only_one_bg);
		}else{
			holder.topItemLayout.setBackgroundResource(DrawableIds.public_account_msg_top_item_bg);
		}

		// Loops over all ten rows, not over the messages: with three messages, rows 0 and 1 get
		// the middle background, row 2 gets the bottom one and rows 3 to 9 are hidden; messages
		// past the tenth are not shown.
		for (int i = 0; i < holder.itemLayouts.size(); i++) {
			// Reset to visible first, since a recycled row view may have hidden this row for an
			// earlier, smaller group.
			holder.itemLayouts.get(i).setVisibility(View.VISIBLE);
			if (i >= item.getMessages().size()) {
				holder.itemLayouts.get(i).setVisibility(View.GONE);
			} else {
				AccountMessage accountMessage = (AccountMessage) item.getMessages().get(i);
				holder.itemImages.get(i).setImageBitmap(null);
				holder.itemImages.get(i).cancelLoad();
				holder.itemImages.get(i).setImageLoadTask(
						new KeyedImageLoadTask(accountMessage.getAccountId(),
								accountMessage.getFileName(),accountMessage.getInsertDt()));
				holder.itemTexts.get(i).setText(accountMessage.getTitle());

				if (i == item.getMessages().size() - 1) {
					holder.itemLayouts.get(i).setBackgroundResource(
							DrawableIds.public_account_msg_bottom_item_bg);
				} else {
					holder.itemLayouts.get(i).setBackgroundResource(
							DrawableIds.public_account_msg_middle_item_bg);
				}
				
				holder.itemLayouts.get(i).setOnClickListener(new MsgItemClickListener(this, accountMessage));
			}
			
			// Set on every pass; each pass installs an equivalent listener for this group's
			// header.
			holder.topItemLayout.setOnClickListener(new MsgHeaderClickListener(this, item));
		}
	}
	
	

	private View newSubItemView(int position, PublicAccountMsgHolder holder) {
		View view = View.inflate(getContext(),
				LayoutResIds.view_public_account_msg_layout, null);
		RelativeLayout itemLayout = (RelativeLayout) view
				.findViewById(ViewIds.item_rl);
		TextView itemTextView = (TextView) view.findViewById(ViewIds.item_tv);
		SimpleAsyncImageView itemImageView = (SimpleAsyncImageView) view
				.findViewById(ViewIds.item_iv);

		holder.itemLayouts.add(itemLayout);
		holder.itemTexts.add(itemTextView);
		holder.itemImages.add(itemImageView);

		return view;
	}
}
