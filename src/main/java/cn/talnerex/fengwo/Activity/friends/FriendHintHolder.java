/*
 * Holds a TextView, a position and a text, all in final fields set once by the constructor.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.widget.TextView;

class FriendHintHolder {
	final TextView view;
	final String text;
	final int position;
	
	public FriendHintHolder(TextView view, int position, String text) {
		super();
		this.view = view;
		this.text = text;
		this.position = position;
	}
}
