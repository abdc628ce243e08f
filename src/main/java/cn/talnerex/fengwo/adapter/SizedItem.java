/*
 * Base for items that carry an optional width and height; a dimension not passed to a constructor
 * stays -1.
 */
package cn.talnerex.fengwo.adapter;

public abstract class SizedItem {

	public int width = -1;

	public int height = -1;
	
	public SizedItem() {}
	
	public SizedItem(int width) {
		super();
		this.width = width;
	}

	public SizedItem(int width, int height) {
		super();
		this.width = width;
		this.height = height;
	}
}
