/*
 * A streaming HTTP request body that pulls AudioChunks from a VoiceUploadThread and writes them
 * out in order until dequeue returns null.
 */
package cn.talnerex.fengwo.service.decode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.AbstractHttpEntity;

public class ChunkedUploadEntity extends AbstractHttpEntity {

    final VoiceUploadThread uploader;

    public ChunkedUploadEntity(VoiceUploadThread uploader) {
        super();
        this.uploader = uploader;
        setContentType("binary/octet-stream");
    }

    @Override
    public boolean isRepeatable() {
        // The chunks are taken from the queue as they are written, so the same body cannot be sent
        // a second time.
        return false;
    }

    @Override
    public long getContentLength() {
        // A length of -1 tells Apache HttpClient the size is unknown, so the body is sent with
        // chunked transfer encoding.
        return -1;
    }

    @Override
    public InputStream getContent() throws IOException, IllegalStateException {
        throw new IOException("不支持该方法！！！！！！");
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // dequeue blocks while the queue is empty and recording is still running; null means
        // recording ended with the queue drained, or the upload was cancelled.
        while (true) {
            final AudioChunk ac = uploader.dequeue();
            if (ac == null) {
                break;
            }
            outstream.write(ac.data, 0, ac.length);
        }
    }

    @Override
    public boolean isStreaming() {
        return true;
    }
}
