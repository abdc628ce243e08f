/*
 * Runnable that carries one incoming SMS to SmsPushHandler.processSms on the handler's executor
 * thread.
 */
package cn.talnerex.fengwo.service.push.sync;

class ProcessSmsTask implements Runnable {
    final SmsPushHandler owner;
    final int type;
    final long time;
    final int seq;
    final String content;
    final int timestamp;

    ProcessSmsTask(SmsPushHandler owner, int type, long time, int seq, String content, int timestamp) {
        this.owner = owner;
        this.type = type;
        this.time = time;
        this.seq = seq;
        this.content = content;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // Arguments go by position: type, time and seq fill processSms's seqId, smsId and
        // sourceId.
        SmsPushHandler.processSms(type, time, seq, content, timestamp);
    }
}
