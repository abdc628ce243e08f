/*
 * Completes an incoming-call notification once the caller's UserDetail is fetched. It applies the
 * same mute settings as messages and drops calls that started 20 seconds or more ago or with a
 * start time ahead of the clock. It posts id 4100 through the owning AutoLoginManager; when the
 * app's top screen is alive it turns off sound and vibration and cancels the entry, which also
 * clears the stored call info. Lookup errors are ignored.
 */
package cn.talnerex.fengwo.service;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.model.CallInfo;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.push.PesUserDetailManager;
import cn.talnerex.fengwo.service.push.UserDetailListener;

class CallNotificationCallback implements UserDetailListener {
	final AutoLoginManager owner;
	final CallInfo callInfo;

	CallNotificationCallback(AutoLoginManager owner, CallInfo callInfo) {
		this.owner = owner;
		this.callInfo = callInfo;
	}

	@Override
	public void onUserDetail(final int userId, UserDetail detail) {
		String name = detail.getName();
		if (AutoLoginManager.shouldNotify(userId)) {
			// Holds elapsed milliseconds. Example: a call started 12,000 ms ago falls inside [0,
			// 20000) and notifies; one started 25,000 ms ago does not.
			long seconds = System.currentTimeMillis() - callInfo.getStartTime();
			// 20 seconds
			if (seconds >= 0 && seconds < 20 * 1000) {
				final String content = PNApplication
						.getAppContext()
						.getResources()
						.getString(StringResourceIds.hao_you_xiang_ni_fqycth,
								name);
				Bundle args = new Bundle();
				args.putBoolean("KEY_CHECK", true);
				args.putInt("KEY_INDEX", 2);
				args.putInt("KEY_FUNCTION", 0);
				args.putInt("KEY_INT_ID", callInfo.getUserId());
				args.putString("KEY_GROUP_ID",
						String.valueOf(callInfo.getUserId()));

				// Read once so the sound flags and the cancel below agree.
				boolean isTopActive = ActivityStack.getInstance()
						.isTopActivityAlive();

				owner.showNotification(TabHostAct.class, args,
						4100,
						DrawableIds.ic_stat_phon_nest,
						StringResourceIds.feng_mi_xin_xiao_xi, content,
						!isTopActive, !isTopActive);
				if (isTopActive) {
					owner.cancel(4100);
				}
			}
		}

	}

	@Override
	public void onUserDetailError(int userId, PesUserDetailManager.EOnGetUserDetail e) {

	}

}
