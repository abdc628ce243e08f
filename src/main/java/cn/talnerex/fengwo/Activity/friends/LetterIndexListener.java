package cn.talnerex.fengwo.Activity.friends;

import android.view.View;
import android.widget.TextView;

import cn.talnerex.fengwo.custom_view.StatusListener;

/**
 * Connects the letter side index to the friend list.
 */
class LetterIndexListener implements StatusListener {
	final FriendAct owner;
	LetterIndexListener(FriendAct owner) {
		this.owner = owner;
	}
	@Override
	public void hideBubble() {
		owner.keyHint.setVisibility(View.GONE);
	}

	@Override
	public void onLetterReleased() {
		
	}

	@Override
	public void onLetterSelected(String letter) {
		// Letters with no friends have no entry; they leave both the list and the bubble
		// unchanged.
		Integer index = owner.letterIndex.get(letter);
		boolean show = index != null;
		if(show) {
			TextView hint = owner.keyHint;
			if(hint.getVisibility() != View.VISIBLE) {
				hint.setVisibility(View.VISIBLE);
			}
			hint.setText(letter);
			// The stored index is a cursor position; this assumes the list has no header rows in
			// front of it.
			owner.friendList.setSelection(index);
		}
	}
}
