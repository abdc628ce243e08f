/*
 * Passes the playing file's path to the player listener's `onError`, if a listener is set.
 */
package com.almefen;

class ErrorTask implements Runnable {
    final PlayTask task;

    ErrorTask(final PlayTask task1) {
        task = task1;
    }

    @Override
    public void run() {
        if (task.player.listener != null) {
            task.player.listener.onError(task.player.filePath);
        }
    }
}
