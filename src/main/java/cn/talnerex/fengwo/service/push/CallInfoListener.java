/*
 * Callback that receives the shared CallInfo from CallManager.notifyCallInfo.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.CallInfo;

public interface CallInfoListener
{
    /**
     * 响应通话详情
     */
    public void onCallInfo(CallInfo callInfo);
}
