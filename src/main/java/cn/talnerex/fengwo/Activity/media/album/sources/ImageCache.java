/*
 * An abstract base for MediaImage that stores one image's fields, set once at construction, and
 * exposes them through getters. Equality and hashing go by uri. The thumbnail uri is looked up
 * once through ImageManager and then cached on the instance.
 */
package cn.talnerex.fengwo.Activity.media.album.sources;

import android.content.ContentResolver;
import android.net.Uri;

import cn.talnerex.fengwo.Activity.media.album.ImageManager;

public abstract class ImageCache implements MediaImage {
	
	protected PhotoBucket bucket;

	protected ContentResolver resolver;

	protected long id;
	
	protected final int rotation;
	
    protected Uri uri;

    protected String displayName;
    
    protected String path;
    
    private final long dateTaken;
    
    private int cachedWidth = -1;
    
    private int cachedHeight = -1;
    
    private String mimeType;
	
    private Uri cachedThumbnailUri;
    
    protected ImageCache(PhotoBucket bucket, ContentResolver resolver, long id,
                         int rotation, Uri uri, String displayName, String path, long dateTaken,
                         String mimeType) {
        this.bucket = bucket;
        this.resolver = resolver;
        this.id = id;
        this.rotation = rotation;
        this.uri = uri;
        this.displayName = displayName;
        this.path = path;
        this.dateTaken = dateTaken;
        this.mimeType = mimeType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    /**
     * Equal only to a RotatablePhoto with an equal uri. The uri must be non-null for equals,
     * hashCode and toString.
     */
    public boolean equals(Object o) {
        return o != null && (o instanceof RotatablePhoto)
                && uri.equals(((RotatablePhoto) o).uri);
    }

    public int hashCode() {
        return uri.hashCode();
    }

    public Uri getUri() {
        return uri;
    }

    public ImageFolder getBucket() {
        return bucket;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    /**
     * Returns 0 whatever rotation was passed in; RotatablePhoto overrides it with its own value.
     */
    public int getRotation() {
        return 0;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String toString() {
        return uri.toString();
    }

    /**
     * The first call's thumbSize decides the cached result, so a later call with another size
     * still returns the first uri. The resolver argument is used here, not the field.
     */
    public Uri getThumbnailUri(ContentResolver resolver, int thumbSize) {
        if (cachedThumbnailUri == null) {
            cachedThumbnailUri = ImageManager.getThumbnailUri(resolver, id, thumbSize);
        }
        return cachedThumbnailUri;
    }
    
    public long getId() {
        return id;
    }

}
