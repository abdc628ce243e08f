/*
 * Streams a voice recording to a server while it is still being recorded. Recorder callbacks put
 * AudioChunks on a shared queue, and the thread, started by onRecordBegin, posts a
 * ChunkedUploadEntity whose writeTo drains that queue through dequeue. The queue is also the
 * monitor for every wait and notify: enqueue wakes the writer in batches, and onRecordFinish
 * clears uploading and wakes the waiter so the body can end. After recording ends, run parses the
 * JSON reply and reports to the UploadListener.
 */
package cn.talnerex.fengwo.service.decode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import com.almefen.RecordCallback;

public class VoiceUploadThread extends Thread implements RecordCallback {

    /**
     * True from onRecordBegin until onRecordFinish; while it is set, an empty queue makes the
     * writer wait instead of ending the body.
     */
    private boolean uploading = false;
    private boolean cancelled = false;
    /**
     * Set when execute throws, so later recorder data is no longer buffered.
     */
    private boolean connectFailed = false;
    private LinkedList<AudioChunk> queue = new LinkedList<AudioChunk>();
    private String url;
    private UploadListener listener;

    private String fileName;
    /**
     * Holds the recorder's result code from onRecordFinish, not an HTTP status.
     */
    private int statusCode;
    private long startTime;
    private long endTime;

    public VoiceUploadThread(String url, UploadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    private void enqueue(AudioChunk chunk) {
        synchronized (queue) {
            queue.offer(chunk);
            // The writer waits only on an empty queue and is woken when the size reaches exactly
            // 40. It then drains the queue to empty and waits again, so data goes out in batches
            // of 40 chunks, with the remainder sent when onRecordFinish notifies.
            if (queue.size() == 40) {
                queue.notify();
            }
        }
    }

    final AudioChunk dequeue() {
        synchronized (queue) {
            // The wait happens at most once; if the queue is still empty afterwards, poll returns
            // null, which ends the request body.
            if (queue.size() == 0 && uploading) {
                try {
                    queue.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Once cancelled is set, the body ends even if chunks are still buffered.
            return cancelled ? null : queue.poll();
        }
    }

    @Override
    public void onRecordStop(String fileName) {
        // Stopping counts as cancelling: the flag is set before finishing, so the listener
        // receives cancelled as true and run skips both onUploaded and onError.
        cancelled = true;
        onRecordFinish(fileName, 0);
    }

    @Override
    public void onRecordBegin(String fileName) {
        this.fileName = fileName;
        uploading = true;
        AudioChunk audioChunk = new AudioChunk();
        // The AMR file header goes first, so the uploaded stream starts like an .amr file before
        // any recorded bytes.
        byte[] amr = "#!AMR\n".getBytes();
        audioChunk.data = amr;
        audioChunk.length = amr.length;
        enqueue(audioChunk);
        // Thread.start may run only once, so a second onRecordBegin on the same instance throws
        // IllegalThreadStateException.
        this.start();
    }

    @Override
    public void onRecordFinish(String fileName, int result) {
        this.statusCode = result;
        // onFinished runs on the recorder's thread before uploading is cleared, ahead of any
        // onUploaded or onError.
        listener.onFinished(this.fileName, statusCode, cancelled);
        uploading = false;
        // Both waits in this class run on the upload thread, so at most one thread is waiting and
        // a single notify is enough.
        synchronized (queue) {
            queue.notify();
        }
        endTime = System.currentTimeMillis();
    }

    @Override
    public void onRecordData(String fileName, byte[] data, int length) {
        // Input is copied with fromBytes because the recorder's buffer is not kept.
        if (!connectFailed) {
            AudioChunk audioChunk = AudioChunk.fromBytes(data, length);
            enqueue(audioChunk);
        }
    }

    @Override
    public void run() {
        startTime = System.currentTimeMillis();
        HttpClient httpClient = new DefaultHttpClient();
        // Timeouts in milliseconds: 5 seconds to connect, 10 seconds between reads.
        httpClient.getParams().setParameter("http.connection.timeout", 5000);
        httpClient.getParams().setParameter("http.socket.timeout", 10000);
        HttpPost httpPost = new HttpPost(url);
        ChunkedUploadEntity entity = new ChunkedUploadEntity(this);
        httpPost.setEntity(entity);
        HttpResponse response = null;
        try {
            // execute does not return until writeTo has streamed the body, which ends only when
            // dequeue returns null.
            response = httpClient.execute(httpPost);
        } catch (Exception e) {
            // response stays null, which later leads to onError unless the recording was
            // cancelled.
            connectFailed = true;
            e.printStackTrace();
        }

        synchronized (queue) {
            // This covers a failed execute that returns while recording is still running;
            // onRecordFinish's notify releases it.
            if (uploading) { // 等待录音结束
                try {
                    queue.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        String serverPath = null;
        // A cancelled upload never reads the response body.
        if (response != null && !cancelled) {
            try {
                String html = readStream(response.getEntity().getContent());
                try {
                    JSONObject json = new JSONObject(html);
                    String status = json.getString("status");
                    // Any status other than "success" leaves serverPath null, which leads to
                    // onError.
                    if ("success".equals(status)) {
                        serverPath = json.getString("path");
                    }
                } catch (Exception e) {
                    // 响应不是预期的JSON时，把原始内容交给回调
                    serverPath = html;
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A cancelled upload reports only onFinished. With no response or no server path, onError
        // is called instead of onUploaded.
        if (!cancelled) {
            if (response != null && serverPath != null) {
                listener.onUploaded(fileName, statusCode, serverPath);
            } else {
                listener.onError(fileName, statusCode);
            }
        }
        // Releases the client's connections on every path, including cancellation and connection
        // failure.
        httpClient.getConnectionManager().shutdown();
    }

    private String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 1000);
        // Lines are joined without their line breaks, which is enough for a single JSON reply.
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            sb.append(line);
        }
        inputStream.close();
        return sb.toString();
    }
}
