/*
 * Mutable display state for one list item, with an arbitrary data object attached.
 */
package cn.talnerex.fengwo.model;

public class ItemState {
	public String title;
	public boolean checked;
	public boolean selected;
	public int count;
	public boolean enabled;
	public Object data;
}
