/*
 * On a broadcast, runs the base start-up, clears the channel cache, finishes all tracked
 * activities and then kills its own process.
 */
package cn.talnerex.fengwo.service.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import cn.talnerex.fengwo.service.ActivityStack;
import cn.talnerex.fengwo.service.FindChannelManager;

public class LocaleReceiver extends BaseReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		FindChannelManager.clearCache();
		ActivityStack.getInstance().finishAll();
		// Killing the process comes last so the cache clear and activity finishing happen first;
		// nothing after this call runs.
		Process.killProcess(Process.myPid());
	}

}
