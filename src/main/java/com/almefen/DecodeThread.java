/*
 * Runs the producer side of AmrDecoder: it decodes frames one at a time and appends them to the
 * shared queue until the file ends, decoding fails or `close` sets `endOfInput`.
 */
package com.almefen;

import android.util.Log;

/**
 * 解码线程
 *
 */
class DecodeThread extends Thread {
    final AmrDecoder decoder;

    DecodeThread(final AmrDecoder decoder1) {
        decoder = decoder1;
    }

    @Override
    public void run() {
        while (!decoder.endOfInput) {
            try {
                byte[] frame = decoder.decodeNextFrame();
                if (frame != null) {
                    //入列
                    synchronized (decoder.frames) {
                        decoder.frames.addLast(frame);
                    }
                    // 队列已满，等待消费
                    if (decoder.frames.size() >= 20) {
                        synchronized (decoder.fullLock) {
                            // Rechecked under the lock, so a drain or close in between is not missed.
                            if (decoder.frames.size() >= 20 && !decoder.endOfInput) {
                                try {
                                    decoder.fullLock.wait();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (decoder.frames.size() >= 10) {
                        synchronized (decoder.emptyLock) {
                            decoder.emptyLock.notifyAll();
                        }
                    }
                } else {
                    // A null frame means end of file or a short final frame; the consumer is woken
                    // so `nextFrame` can return null.
                    decoder.endOfInput = true;
                    synchronized (decoder.emptyLock) {
                        // 数据读取完成，通知播放线程
                        decoder.emptyLock.notifyAll();
                    }
                    break;
                }
            } catch (Exception e) {
                // Errors end decoding the same way, so `nextFrame` returns null and the player
                // reports completion.
                decoder.endOfInput = true;
                synchronized (decoder.emptyLock) {
                    decoder.emptyLock.notifyAll();
                }
                e.printStackTrace();
                break;
            }
        }
        Log.d("PPAmrDecoder", "decode task finished");
    }
}
