/*
 * Finds the position of an element in an array using equals, with null matching only null.
 */
package cn.talnerex.fengwo.Activity.media.album;

/**
 * Small helpers for the album sources.
 */
public class AlbumUtils {

	/**
	 * Index of the first element equal to item (or both null), -1 when there is none.
	 */
	public static <T> int indexOf(T[] array, T item) {
		for (int i = 0; i < array.length; i++) {
			// Testing array[i] for null first lets null elements match without calling equals on
			// them.
			if (array[i] == null ? item == null : array[i].equals(item)) {
				return i;
			}
		}
		return -1;
	}
}
