/*
 * Listener for a span-building pass. onStart and onEnd bracket the pass, onSpanReady delivers each
 * indexed span, and NamePair items are reported as added or removed.
 */
package cn.talnerex.fengwo.callback;

import android.text.SpannableString;

import cn.talnerex.fengwo.model.NamePair;

public interface TextSpanListener {

    void onStart();

    void onItemAdded(NamePair np);

    void onSpanReady(int index, SpannableString span);

    void onEnd();

    void onItemRemoved(NamePair pair);
}
