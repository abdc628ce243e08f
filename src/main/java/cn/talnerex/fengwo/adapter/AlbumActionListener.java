/*
 * Callbacks that AlbumAdapter2 invokes from its grid cells.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.model.HoneyPosted;

/**
 * Actions on the cells of a user's photo grid: the "add" cell shown to the owner, and a tap or a
 * long press on a photo.
 */
public interface AlbumActionListener {

	/**
	 * Called only from the owner's "add" cell.
	 */
	void onAddClick();

	/**
	 * position is the index in the post list; the "add" cell is not counted.
	 */
	void onPostClick(View view, int position, HoneyPosted post);

	/**
	 * @return true when the long press was consumed
	 */
	boolean onPostLongClick(View view, int position, HoneyPosted post);
}
