/*
 * Runnable that calls shareToQzone on the platform's Tencent instance with the captured activity
 * and bundle, reporting through a new QzoneShareListener. bind creates that instance if needed
 * before starting it.
 */
package cn.talnerex.fengwo.service.thirdparty;

import android.app.Activity;
import android.os.Bundle;

class QzoneShareRunnable implements Runnable {
	final TencentPlatform platform;
	final Activity activity;
	final Bundle bundle;
	
	QzoneShareRunnable(TencentPlatform p, Activity act, Bundle bn){
		platform = p;
		activity = act;
		bundle = bn;
	}

	@Override
	public void run() {
		platform.tencent.shareToQzone(activity, bundle, new QzoneShareListener(this));
	};
}
