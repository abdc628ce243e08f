package cn.talnerex.fengwo.service.upload;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Passes every write through to the wrapped stream and adds its length to the owning CacheEntry's
 * transferred count, then calls the entry's listener with the file path and totals. Creating one
 * resets the entry's counters, so each writeTo call counts from zero.
 */
public class UploadOutputStream extends FilterOutputStream {

	final CacheEntry owner;
	
	public UploadOutputStream(final CacheEntry owner, final OutputStream out) {
        super(out);
        this.owner = owner;
        owner.transferred = 0;
        owner.totalLength = owner.getContentLength();
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        this.out.write(buffer, offset, length);
        owner.transferred += length;
        if(owner.listener != null) {
            owner.listener.onProgress(owner.filePath, owner.transferred, owner.totalLength);
        }
		
        if (owner.transferred >= owner.totalLength) {
        }
    }

    @Override
    public void write(int oneByte) throws IOException {
        this.out.write(oneByte);
        owner.transferred ++;
        if(owner.listener != null) {
            owner.listener.onProgress(owner.filePath, owner.transferred, owner.totalLength);
        }	
        if (owner.transferred >= owner.totalLength) {
        }
    }

}
