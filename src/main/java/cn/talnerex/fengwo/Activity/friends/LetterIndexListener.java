/*
 * Connects the alphabet sidebar to FriendAct's list: it shows the touched letter in a hint bubble
 * and scrolls to the first friend under that letter.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.view.View;
import android.widget.TextView;

import cn.talnerex.fengwo.custom_view.ValidationListener;

class LetterIndexListener implements ValidationListener {
	final FriendAct owner;
	LetterIndexListener(FriendAct owner) {
		this.owner = owner;
	}
	@Override
	public void onChannelCleared() {
		owner.keyHint.setVisibility(View.GONE);
	}

	public void onLetterReleased() {
		
	}

	/**
	 * A letter missing from letterIndex returns false and changes nothing; with B stored at cursor
	 * row 2 and one header row, the list jumps to position 3.
	 */
	@Override
	public boolean onChannelSelected(String letter) {
		Integer index = owner.letterIndex.get(letter);
		boolean show = index != null;
		if(show) {
			TextView hint = owner.keyHint;
			if(hint.getVisibility() != View.VISIBLE) {
				hint.setVisibility(View.VISIBLE);
			}
			hint.setText(letter);
			// The stored index is a cursor position; header rows in front of it are added.
			owner.friendList.setSelection(index + owner.friendList.getHeaderViewsCount());
		}
		return show;
	}
}
