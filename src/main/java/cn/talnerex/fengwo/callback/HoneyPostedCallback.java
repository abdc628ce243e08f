/*
 * Callback that receives a posted honey together with its voice file path and bubble style.
 */
package cn.talnerex.fengwo.callback;

import cn.talnerex.fengwo.model.HoneyPosted;

public interface HoneyPostedCallback {

    void onHoneyPosted(String voicePath, int bubbleStyle, HoneyPosted honey);

}
