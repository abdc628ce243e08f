/*
 * List adapter for recently online users: each row shows the avatar, name, signature, a
 * distance-and-login-time line and an age badge tinted by gender. newView inflates the row and
 * caches its views in a holder; bindView fills them from the item.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.model.RecentOnlineUser;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;
import cn.talnerex.fengwo.utils.StringUtils;
import cn.talnerex.fengwo.utils.TimeUtils;

import java.util.List;

public class RecentOnlineUserAdapter extends BaseListAdapter<RecentOnlineUser> {

	public RecentOnlineUserAdapter(Context context,
                                   List<RecentOnlineUser> recentOnlineUserList) {
		super(context,recentOnlineUserList);
	}

	@Override
	public View newView(LayoutInflater layoutInflater, int position,
			RecentOnlineUser item, ViewGroup container) {
		View convertView = View.inflate(getContext(), LayoutResIds.view_resent_online_item, null);
		RecentOnlineUserHolder holder = new RecentOnlineUserHolder(this);
		holder.findViews(convertView);

		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void bindView(View view, int position, RecentOnlineUser item) {
		RecentOnlineUserHolder holder = (RecentOnlineUserHolder) view.getTag();
		AvatarLoadTask.displayAvatar(
				holder.avatarView,
				item.getUserId(),
				AvatarLoadTask.DefaultAvatar.LARGE);
		String distanceStr = item.distance;
		String timeStr = TimeUtils.getElapsedText(getContext(),
				item.getLoginTime());
		// A blank distance leaves only the elapsed login time; otherwise the two are joined with "
		// | ", e.g. "800m | " followed by the time text.
		if (StringUtils.isBlank(distanceStr)) {
			holder.distanceView.setText(timeStr);
		} else {
			holder.distanceView.setText(distanceStr + " | " + timeStr);
		}

		holder.signatureView.setText(item.getSignature());

		holder.nameView.setText(item.getName());

		setGenderBadge(holder.sexAgeView, item.getGender(),
				item.age);

	}

	private void setGenderBadge(TextView textView, int gender, int age) {
		// Ages above 100 are shown as 0, so an age of 120 displays "0" while 100 displays "100".
		textView.setText(String.valueOf(age > 100 ? 0 : age));

		// Only levels 0 and 1 exist; any other value falls back to 1
		switch (gender) {
		case 0:
		case 1:
			break;
		case 255:
		default:
			gender = 1;
		}
		// The same level drives both the badge background and the drawable at index 2 of the
		// compound drawables, the right-hand one; gender 255 becomes level 1 for both.
		textView.getBackground().setLevel(gender);

		textView.getCompoundDrawables()[2].setLevel(gender);

	}
}
