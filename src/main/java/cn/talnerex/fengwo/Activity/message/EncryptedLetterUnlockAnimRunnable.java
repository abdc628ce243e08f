/*
 * Second stage of the unlock animation, posted 500 ms after the fade-out starts. It puts the
 * decrypted content into the text view, swaps the lock icon for the unlocked one, and fades both
 * back in.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import cn.talnerex.fengwo.Activity.DrawableIds;

class EncryptedLetterUnlockAnimRunnable implements Runnable {

    final EncryptedLetterUnlockRunnable parent;

    EncryptedLetterUnlockAnimRunnable(EncryptedLetterUnlockRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        //显示内容
        parent.activity.contentView.setText(parent.activity.content);
        parent.activity.lockIcon.setImageResource(DrawableIds.ic_unlocked);
        // One animation set is shared by both views, so they fade in together over 1000 ms.
        AnimationSet aset = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0f, 1.0f);
        alpha.setDuration(1000);
        aset.addAnimation(alpha);
        parent.activity.contentView.startAnimation(aset);
        parent.activity.lockIcon.startAnimation(aset);

    }
}
