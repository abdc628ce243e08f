/*
 * A queried set of images with index or uri lookup, a count, close, and a map from bucket id to
 * name.
 */
package cn.talnerex.fengwo.Activity.media.album.sources;

import android.net.Uri;

import java.util.HashMap;

public interface ImageFolder {
	
    public int indexOf(MediaImage image);
	
	public MediaImage getPhotoAt(int index);
    
	public MediaImage getPhotoByUri(Uri uri);

	public int getCount();

	public void close();
	
	public HashMap<String, String> getBuckets();
}
