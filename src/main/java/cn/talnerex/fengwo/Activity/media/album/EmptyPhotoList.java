/*
 * An ImageFolder with no photos. It reports a count of 0 and an empty bucket map, returns null
 * from both photo lookups, does nothing on close, and throws UnsupportedOperationException from
 * indexOf.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.net.Uri;

import java.util.HashMap;

import cn.talnerex.fengwo.Activity.media.album.sources.ImageFolder;
import cn.talnerex.fengwo.Activity.media.album.sources.MediaImage;

class EmptyPhotoList implements ImageFolder {
	public void close() {
	}

    public HashMap<String, String> getBuckets() {
        return new HashMap<String, String>();
    }

    public int getCount() {
        return 0;
    }
    
    public int indexOf(MediaImage img) {
    	throw new UnsupportedOperationException();
    }
    
    public MediaImage getPhotoAt(int index) {
        return null;
    }
    
    public MediaImage getPhotoByUri(Uri uri) {
        return null;
    }
}
