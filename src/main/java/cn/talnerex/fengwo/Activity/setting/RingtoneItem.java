/*
 * A settings row that opens the platform ringtone picker limited to notification sounds. The
 * picker is titled with the row's own label and preselects the device's current default
 * notification sound.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

/**
 * Opens the system picker for the notification sound; RingtoneSetAct.onActivityResult takes the
 * choice under request code 1.
 */
class RingtoneItem extends SettingItem {

	RingtoneItem(RingtoneSetAct activity, int resId) {
		super(resId);
		this.activity = activity;
	}

	@Override
	public void onClick(Context context) {
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		// Uses the same string resource as the row's label, so the picker title matches the item
		// tapped.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, activity.getString(getTitleRes()));
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
				RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
		// RingtoneSetAct.onActivityResult matches on request code 1, so the two must stay equal.
		activity.startActivityForResult(intent, 1);
	}

	private final RingtoneSetAct activity;
}
