/*
 * Creates threads for SmsPushHandler's executor, naming each with a running count.
 */
package cn.talnerex.fengwo.service.push.sync;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {
    final SmsPushHandler owner;
    private int threadCount;

    NamedThreadFactory(SmsPushHandler smsPushHandler) {
        this.owner = smsPushHandler;
        this.threadCount = 0;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Post-increment gives the first thread "ThreadManager - 0" and the next "ThreadManager -
        // 1".
        return new Thread(runnable, "ThreadManager - " + this.threadCount++);
    }
}
