/*
 * Converts a Qzone share result into the platform's share callback: true only when "ret" is 0
 * (optInt also yields 0 if the key is missing); false on cancel, on error or for any other code.
 */
package cn.talnerex.fengwo.service.thirdparty;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QzoneShareListener implements IUiListener {
	final QzoneShareRunnable runnable;
	
	QzoneShareListener(QzoneShareRunnable r){
		runnable = r;
	}

	@Override
	public void onCancel() {
		runnable.platform.shareCallback.onVisibilityChanged(false);
	}

	@Override
	public void onComplete(Object resp) {
		boolean done = false;
		int ret = ((JSONObject)resp).optInt("ret");
		if(ret == 0){
        	done = true;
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
