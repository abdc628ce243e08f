/*
 * Turns a QQ share result into a boolean for the platform's share callback: true only when the
 * response's "ret" is 0; false on cancel, on error or for any other code.
 */
package cn.talnerex.fengwo.service.thirdparty;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqShareListener implements IUiListener {
	
	final QqShareRunnable runnable;
	
	QqShareListener(QqShareRunnable r){
		runnable = r;
	}

	@Override
	public void onCancel() {
		runnable.platform.shareCallback.onVisibilityChanged(false);
	}

	@Override
	public void onComplete(Object resp) {
		boolean done = false;
		// optInt returns 0 when "ret" is absent, so a response without it counts as success.
		int ret = ((JSONObject)resp).optInt("ret");
        if(ret == 0){
        	done=true;
        }
        if(done){
        	runnable.platform.shareCallback.onVisibilityChanged(true);
        }else{
        	runnable.platform.shareCallback.onVisibilityChanged(false);
        }
	}

	@Override
	public void onError(UiError error) {
		runnable.platform.shareCallback.onVisibilityChanged(false);
	}
}
