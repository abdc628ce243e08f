/*
 * Holds one album row's data: display name, bucket id, photo count, selected count and cover
 * image. Both counts start at 0.
 */
package cn.talnerex.fengwo.Activity.media.album;

import cn.talnerex.fengwo.Activity.media.album.sources.MediaImage;

public class ImageBucket {
	
	/**
	 * The map key and id of the recent-photos bucket, which is kept apart from media bucket ids.
	 */
	public static String RECENT_BUCKET_ID = "resent_bucket";
	
	/**
	 * The upper bound on the recent bucket's photo count.
	 */
	public static int MAX_SELECTION = 100;
	
	private int count;
	
	private String bucketId;
	
	private int selectedCount;
	
	private MediaImage cover;
	
	private String name;
	
	public ImageBucket(String name, String bucketId) {
		this.name = name;
		this.bucketId = bucketId;
	}
	
	public String getName() {
		return name;
	}
	
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getBucketId() {
		return bucketId;
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}

	public MediaImage getCover() {
		return cover;
	}

	public void setCover(MediaImage cover) {
		this.cover = cover;
	}
}
