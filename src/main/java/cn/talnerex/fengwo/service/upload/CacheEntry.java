/*
 * A file request entity that counts the bytes it writes and reports them to an optional
 * ProgressListener. writeTo wraps the target stream in UploadOutputStream, which resets and
 * updates the transferred and totalLength fields here and calls the listener on each write.
 */
package cn.talnerex.fengwo.service.upload;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.FileEntity;

public class CacheEntry extends FileEntity {

    static String TAG = "UploadFileEntity";

    String filePath;
    ProgressListener listener;

    public CacheEntry(File file, String contentType)
    {
        super(file, contentType);
        filePath = file.getAbsolutePath();
    }

    /**
     * Both are reset by UploadOutputStream at the start of each writeTo, and totalLength stays -1
     * until then.
     */
    long transferred = 0;
    long totalLength = -1;

    public void setListener(ProgressListener listener)
    {
        // release old listener first;
        this.listener = null;
        // The listener is told the current counts at once, so one attached during an upload starts
        // from the right value.
        this.listener = (ProgressListener) listener;

        // call right now;
        if (this.listener != null) {
            listener.onProgress(filePath, transferred, totalLength);
        }
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {

        super.writeTo(new UploadOutputStream(this, out));
    }

}
