/*
 * Runnable that, when run, reports the player's file path to the player's listener through
 * onPrepared, doing nothing when no listener is set.
 */
package com.almefen;

class PlayStartTask implements Runnable {
    final PlayTask task;

    PlayStartTask(final PlayTask task1) {
        task = task1;
    }

    @Override
    public void run() {
        // Posted before decoding starts, so the listener hears of the file as soon as it is opened.
        if (task.player.listener != null) {
            task.player.listener.onPrepared(task.player.filePath);
        }
    }
}
