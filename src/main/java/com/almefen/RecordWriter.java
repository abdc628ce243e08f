/*
 * Runs the recording loop for AudioRecorder on its own thread. It opens the encoder and writes the
 * AMR header, then reads 320-byte PCM blocks, encodes each one and passes the result to the file
 * and the callback until `stopRequested` is set. Afterwards it reports stop or finish and releases
 * the AudioRecord and codec. Only then does it clear `recording` and set `finished`, which lets
 * `stopRecording` return.
 */
package com.almefen;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

class RecordWriter implements Runnable {
    final AudioRecorder recorder;
    private final RecordCallback callback;
    private final String filePath;

    RecordWriter(final AudioRecorder recorder1, final RecordCallback callback1, final String filePath1) {
        recorder = recorder1;
        callback = callback1;
        filePath = filePath1;
    }

    @Override
    public void run() {
        if (recorder.encoder.Open(1, 0) < 0) {
            Log.d("<<>>","Encoder Init failed!");
        }
        if (callback != null) {
            callback.onRecordBegin(filePath);
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(filePath);
            byte[] inbuf = new byte[320];
            byte[] outbuf = new byte[320];
            // 写入AMR格式文件头
            String header = "#!AMR\n";
            // The six-byte "#!AMR\n" magic is what `AmrDecoder.open` checks before reading frames.
            outputStream.write(header.getBytes());
            while (true) {
                if (recorder.stopRequested) {
                    break;
                }
                int read = recorder.recorder.read(inbuf, 0, inbuf.length);
                // Only full 320-byte blocks, 20 ms at 8 kHz 16-bit mono, are encoded; a shorter or
                // failed read sleeps 20 ms and retries, so partial data is dropped.
                if(read == inbuf.length){
                    // 对数据进行编码
                    int n = recorder.encoder.Encode(inbuf, 0, outbuf);
                    Log.d("<<>>","MaxAmplitude:"+recorder.encoder.GetMaxAmplitude()+"ms:"+recorder.encoder.GetMs());
                    // Non-positive output is skipped; `outbuf` is reused for every block, so the
                    // callback must copy any data it keeps beyond the call.
                    if (n > 0) {
                        // 写入缓冲区数据
                        try {
                            outputStream.write(outbuf, 0, n);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // 回调录制音频
                        if (callback != null) {
                            callback.onRecordData(filePath, outbuf, n);
                        }
                    }
                } else {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 录音后处理操作
        if (callback != null) {
            // `cancelled` selects `onRecordStop` instead of `onRecordFinish` with the encoder's
            // duration.
            if (recorder.cancelled) {
                callback.onRecordStop(filePath);
            } else {
                callback.onRecordFinish(filePath, recorder.encoder.GetMs());
            }
        }
        // 释放资源
        recorder.recorder.stop();
        recorder.recorder.release();
        recorder.encoder.Close();
        // 释放本次录制标记
        recorder.recording = false;
        recorder.finished = true;
    }
}
