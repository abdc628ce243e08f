/*
 * Runnable that starts the QQ share with the captured activity and bundle on whatever thread runs
 * it. It uses the platform's qqShare, which bind creates first, and reports through a new
 * QqShareListener.
 */
package cn.talnerex.fengwo.service.thirdparty;

import android.app.Activity;
import android.os.Bundle;

class QqShareRunnable implements Runnable {
	
	final TencentPlatform platform;
	final Activity activity;
	final Bundle bundle;
	
	QqShareRunnable(TencentPlatform p, Activity act, Bundle bn){
		platform = p;
		activity = act;
		bundle = bn;
	}

	@Override
	public void run() {
		platform.qqShare.shareToQQ(activity, bundle, new QqShareListener(this));
	};
}
