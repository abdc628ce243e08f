/*
 * Supplies the Universal Image Loader library with network streams fetched through the app's
 * HttpUtils client.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.content.Context;

import cn.talnerex.fengwo.service.http.HttpUtils;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class NetworkImageDownloader extends BaseImageDownloader {

    public NetworkImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) {
        InputStream stream = null;
        try {
            HttpGet get = new HttpGet(imageUri);
            HttpResponse response = HttpUtils.getClient(imageUri).execute(get);
            // Only an HTTP 200 response yields a stream, buffered at 32768 bytes and sized by the
            // first Content-Length header; any other status returns null.
            if(response!=null && response.getStatusLine().getStatusCode() == 200)
                stream = new ContentLengthInputStream(new BufferedInputStream(response.getEntity().getContent(), 32768), Integer.valueOf(response.getHeaders("Content-Length")[0].getValue()));
        } catch (Exception e) {
            // Any exception during the request or header parsing is printed, and null is returned
            // instead of throwing.
            e.printStackTrace();
        }
        return stream;
    }

}
