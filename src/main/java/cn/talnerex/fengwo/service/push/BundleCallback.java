package cn.talnerex.fengwo.service.push;

import android.os.Bundle;

/**
 * 一个用来接收 bundle 数据的 callback 接口
 *
 */
public interface BundleCallback {
	
	/**
	 * Receives the result bundle.
	 */
	void onResult(Bundle bundle);
	
}
