/*
 * Wraps one content Uri as a folder holding exactly one image, built once from the resolver.
 * Lookups by index 0, by identity or by an equal Uri return that image. close clears both
 * references, so later lookups by index or Uri return null.
 */
package cn.talnerex.fengwo.Activity.media.album.sources;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.HashMap;

public class SingleSource implements ImageFolder {
    private Uri uri;
    private MediaImage item;

    public SingleSource(ContentResolver resolver, Uri uri) {
        this.uri = uri;
        item = new UriImage(this, resolver, uri);
    }

    @Override
    public HashMap<String, String> getBuckets() {
        // A single Uri has no bucket map, so any caller that merges bucket maps fails here.
        throw new UnsupportedOperationException();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public int indexOf(MediaImage image) {
        return image == item ? 0 : -1;
    }

    @Override
    public MediaImage getPhotoAt(int index) {
        return index == 0 ? item : null;
    }

    @Override
    public MediaImage getPhotoByUri(Uri uri) {
        return uri.equals(this.uri) ? item : null;
    }

    @Override
    public void close() {
        item = null;
        uri = null;
    }
}
