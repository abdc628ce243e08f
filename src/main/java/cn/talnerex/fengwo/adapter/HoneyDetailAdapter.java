/*
 * Lists honey records, each with its event text and result text. Records flagged to show a date
 * also get a date header above them. newView inflates a row and caches its views in a
 * HoneyDetailViewHolder, and bindView fills them for one record.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.model.HoneyRecord;
import cn.talnerex.fengwo.utils.TimeUtils;

import java.util.List;

public class HoneyDetailAdapter extends BaseListAdapter<HoneyRecord> {
	public HoneyDetailAdapter(Context context,List<HoneyRecord> recordLst) {
		super(context, recordLst);
	}

	@Override
	public View newView(LayoutInflater inflater, int position, HoneyRecord data, ViewGroup parent) {
		View resView = inflater.inflate(LayoutResIds.view_honey_detail_item, null);
		HoneyDetailViewHolder viewHolder = new HoneyDetailViewHolder(this);
		viewHolder.dateView = (TextView) resView.findViewById(ViewIds.date_view);
		viewHolder.accountItem = (RelativeLayout) resView.findViewById(ViewIds.honey_account_item);
		viewHolder.eventView = (TextView) resView.findViewById(ViewIds.event);
		viewHolder.eventResultView = (TextView) resView.findViewById(ViewIds.event_result);
		resView.setTag(viewHolder);
		return resView;
	}

	@Override
	public void bindView(View view, int position, HoneyRecord data) {
		final HoneyDetailViewHolder viewHolder = (HoneyDetailViewHolder) view.getTag();
		viewHolder.eventView.setText(data.getEvent());
		viewHolder.eventResultView.setText(data.getEventResult());
		// Visibility is set in both branches because rows are reused: a header shown for one
		// record must be hidden again for the next.
		if (data.isShowDate()) {
			viewHolder.dateView.setVisibility(View.VISIBLE);
			// The record date shows as today or yesterday where it is one of those.
			viewHolder.dateView.setText(TimeUtils.getRelativeDayLabel(data.getTime()));
		} else {
			viewHolder.dateView.setVisibility(View.GONE);
		}
	}
}
