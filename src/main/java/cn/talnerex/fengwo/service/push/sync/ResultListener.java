/*
 * Default listener whose onResult ignores both the request id and the result.
 */
package cn.talnerex.fengwo.service.push.sync;

/**
 * 默认监听
 */
public class ResultListener {

    public void onResult(int requestId, int result) {
    }
}
