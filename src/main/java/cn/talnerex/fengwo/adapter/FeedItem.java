/*
 * Holds one feed row's payload; FeedAdapter keeps the view type in width and, for posts, the post
 * index in height.
 */
package cn.talnerex.fengwo.adapter;

public final class FeedItem extends SizedItem{
	public final Object data;
	FeedItem(int width, int height, Object data) {
		super(width, height);
		this.data = data;
	}
	FeedItem(int width, Object data) {
		super(width);
		this.data = data;
	}
}
