/*
 * Resolves a display name for a TextView tagged with a user id. It tries the temp friend table
 * first, then a user detail UserDetailManager already holds, and finally registers a listener and
 * requests a refresh. Every UI write is posted to the main handler, and each step rechecks the
 * view's tag.
 */
package cn.talnerex.fengwo.service;

import android.widget.TextView;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.utils.StringUtils;

final class NameLoadTask extends WeakActivityTask<TextView> {
	
	final int userId;
	final String friendName;
	
	NameLoadTask(TextView view, int userId, String friendName) {
		super(view);
		this.userId = userId;
		this.friendName = friendName;
	}

	@Override
	public void run() {
		final long time = System.currentTimeMillis();
		final TextView view = get();
		// get() may yield null, and a tag other than userId means the view now shows another user,
		// so nothing is loaded.
		if(view != null && view.getTag().equals(userId)) {
			final ItemState temp = new ItemState();
			ServiceClient.getInstance().queryTable("TFriendTemp", new TempNameLoadCallback(this, temp));
			if(view.getTag().equals(userId)) {
				if(!StringUtils.isBlank(temp.title)) {
					HandlerManager.getMainHandler().post(new ViewNameSetter(this, view, temp, time));
				}else {
					final UserDetail userDetail = UserDetailManager.getInstance().getUserDetail(userId);
					if(userDetail != null) {
						HandlerManager.getMainHandler().post(new ViewUserNameSetter(this, view, userDetail, time));
					}else {
						UserDetailManager.getInstance().addListener(userId,
								new UserDetailCallback(this, view, time));
						UserDetailManager.getInstance().refreshUserDetail(userId, 0);
					}
				}
			}
		}
	}
	
}
