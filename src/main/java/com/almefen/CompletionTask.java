package com.almefen;

class CompletionTask implements Runnable {
    final PlayTask task;
    private final int totalMs;
    private final int playedMs;

    CompletionTask(final PlayTask task1, final int totalMs) {
        task = task1;
        this.totalMs = totalMs;
        this.playedMs = task1.player.playedMs;
    }

    @Override
    public void run() {
        // This uses the playedMs captured at construction, so its value does not depend on when
        // the main thread runs the task.
        int playedMs = this.playedMs;
        if (task.player.progressListener != null) {
            task.player.progressListener.onProgress(task.player.filePath, playedMs, totalMs);
        }
        if (task.player.listener != null) {
            task.player.listener.onCompleted(task.player.filePath);
        }
    }
}
