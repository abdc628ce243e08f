/*
 * Holds one pickable image. The id keys the activity's selected map, the bucket id tells deselect
 * which bucket count to lower, and the MediaImage supplies the thumbnail, URI and result fields.
 */
package cn.talnerex.fengwo.Activity.media.album;

import cn.talnerex.fengwo.Activity.media.album.sources.MediaImage;

public class AlbumItem {

	private String label;
	private String path;
	private long id;
	private String bucketId;
	private MediaImage image;

	public AlbumItem(String label, String path, long id) {
		super();
		this.label = label;
		this.path = path;
		this.id = id;

	}

	public String getBucketId() {
		return bucketId;
	}

	public void setBucketId(String bucketId) {
		this.bucketId = bucketId;
	}

	public long getId() {
		return id;
	}

	public MediaImage getImage() {
		return image;
	}

	public void setImage(MediaImage image) {
		this.image = image;
	}

}
