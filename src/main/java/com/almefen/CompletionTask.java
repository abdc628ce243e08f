package com.almefen;

class CompletionTask implements Runnable {
    final PlayTask task;
    private final int totalMs;

    CompletionTask(final PlayTask task1, final int totalMs) {
        task = task1;
        this.totalMs = totalMs;
    }

    @Override
    public void run() {
        // This reads the live playedMs rather than a captured copy, so its value depends on when
        // the main thread runs the task.
        int playedMs = task.player.playedMs;
        if (task.player.progressListener != null) {
            task.player.progressListener.onProgress(task.player.filePath, playedMs, totalMs);
        }
        if (task.player.listener != null) {
            task.player.listener.onCompleted(task.player.filePath);
        }
    }
}
