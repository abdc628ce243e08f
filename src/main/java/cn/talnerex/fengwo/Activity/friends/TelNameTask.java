/*
 * Looks up a contact name for a user's getTel value through ContactNameResolver and sends it as
 * message 1 to the given handler, where NewFriendsAct caches and displays it. The name view is
 * held through WeakActivityTask and fetched with get().
 */
package cn.talnerex.fengwo.Activity.friends;

import android.os.Handler;
import android.widget.TextView;

import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.ContactNameResolver;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.utils.StringUtils;

class TelNameTask extends WeakActivityTask<TextView> {
	final NewFriendsAdapter adapter;
	final int userId;
	final Handler handler;
	TelNameTask(NewFriendsAdapter adapter, TextView view, int userId, Handler handler) {
		super(view);
		this.adapter = adapter;
		this.userId = userId;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		UserDetail d = UserDetailManager.getInstance().getUserDetail(userId);
		if(d != null) {
			String name = ContactNameResolver.resolveContactName(d.getTel());
			TextView view = get();
			// Nothing is sent when the user detail is missing, the view has been released or the
			// resolved name is blank.
			if(view != null && !StringUtils.isBlank(name)) {
				handler.obtainMessage(1, new FriendHintHolder(view, userId, name))
					.sendToTarget();
			}
		}
	}
}
