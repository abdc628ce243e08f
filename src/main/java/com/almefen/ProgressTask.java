/*
 * Delivers one progress update on the main thread, using the played and total milliseconds fixed
 * when the task was posted rather than reading them at run time.
 */
package com.almefen;

class ProgressTask implements Runnable {
    final PlayTask task;
    private final int playedMs;
    private final int totalMs;

    ProgressTask(final PlayTask task1, final int playedMs, final int totalMs) {
        task = task1;
        this.playedMs = playedMs;
        this.totalMs = totalMs;
    }

    @Override
    public void run() {
        if (task.player.progressListener != null) {
            task.player.progressListener.onProgress(task.player.filePath, playedMs, totalMs);
        }
    }
}
