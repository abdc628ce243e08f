/*
 * Stand-in for the WeChat SDK's response base (com.tencent.mm.sdk.openapi.BaseResp), which no
 * registry serves.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

	/**
	 * Only ERR_OK here; the SDK also defines ERR_USER_CANCEL and others.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
	}

	public int errCode;
	public String transaction;
}
