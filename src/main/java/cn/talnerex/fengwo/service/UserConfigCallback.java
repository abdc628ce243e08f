package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.UserConfig;

/**
 * Receives a user's config once it is loaded, together with the attachment that was queued with
 * the request.
 */
public interface UserConfigCallback {
	void onResult(int uid, UserConfig config, Object attachment);
}
