/*
 * Holds the five views of one recently-online-user row. findViews must run on the inflated row
 * before bindView reads any field, which newView does right after creating the holder.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

class RecentOnlineUserHolder {
	SimpleAsyncImageView avatarView;

	TextView sexAgeView;

	TextView nameView;

	TextView distanceView;

	TextView signatureView;

	final RecentOnlineUserAdapter adapter;

	RecentOnlineUserHolder(RecentOnlineUserAdapter adapter) {
		this.adapter = adapter;
	}

	void findViews(View view) {
		avatarView = (SimpleAsyncImageView) view.findViewById(ViewIds.avatar_icon);
		sexAgeView = (TextView) view
				.findViewById(ViewIds.sex_age_tv);
		nameView = (TextView) view.findViewById(ViewIds.name_tv);
		distanceView = (TextView) view
				.findViewById(ViewIds.distance_time_tv);
		signatureView = (TextView) view
				.findViewById(ViewIds.mylabel);
	}

}
