/*
 * Ends the call with finishCall(false) when run, sending no service request.
 */
package cn.talnerex.fengwo.Activity.message;

//结束语音通话
 class VoiceChatStopRunnable implements Runnable {
    final VoiceChatAct activity;
    VoiceChatStopRunnable(VoiceChatAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishCall(false);
    }
}
