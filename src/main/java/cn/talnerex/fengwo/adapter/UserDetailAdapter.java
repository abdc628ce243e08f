/*
 * List adapter for a user's profile details: each row shows duty, company, school, frequent
 * location, likes and a text chosen from the item's getSexu code. newView inflates the row and
 * caches its six text views in a UserDetailHolder; bindView copies the item's fields into them.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.model.UserDetail;

public class UserDetailAdapter extends BaseListAdapter<UserDetail> {
	public UserDetailAdapter(Context context) {
		super(context);

	}

	@Override
	public View newView(LayoutInflater layoutInflater, int position,
			UserDetail item, ViewGroup container) {
		View convertView = layoutInflater.inflate(
				LayoutResIds.my_publish_profile_item, null);
		UserDetailHolder holder = new UserDetailHolder(this);
		holder.dutyView = (TextView) convertView.findViewById(ViewIds.duty);
		holder.companyView = (TextView) convertView
				.findViewById(ViewIds.company);
		holder.schoolView = (TextView) convertView.findViewById(ViewIds.school);
		holder.oftenLocView = (TextView) convertView
				.findViewById(ViewIds.often_loc);
		holder.likeView = (TextView) convertView.findViewById(ViewIds.like);
		holder.sexOrientationView = (TextView) convertView
				.findViewById(ViewIds.sex_orientation);
		convertView.setTag(holder);

		return convertView;
	}

	@Override
	public void bindView(View view, int position, UserDetail item) {
		// A null item writes nothing, leaving the row's previous texts in place.
		if (item != null) {
			UserDetailHolder holder = (UserDetailHolder) view.getTag();
			holder.dutyView.setText(item.getDuty());
			holder.companyView.setText(item.getCompany());
			holder.schoolView.setText(item.getSch());
			holder.oftenLocView.setText(item.getOften());
			holder.likeView.setText(item.getLike());
			// Only codes 1, 2 and 255 have a text; any other code shows none.
			switch (item.getSexu()) {
			case 1:
				holder.sexOrientationView.setText(StringResourceIds.xi_huan_nan);
				break;
			case 2:
				holder.sexOrientationView.setText(StringResourceIds.xi_huan_nv);
				break;
			case 255:
				holder.sexOrientationView
						.setText(StringResourceIds.nan_nv_dou_xi_huan);
				break;
			default:
				// Clearing the text matters for recycled rows, which would otherwise keep an
				// earlier item's label; code 3, for instance, shows an empty field.
				holder.sexOrientationView.setText("");
				break;
			}

		}
	}

}
