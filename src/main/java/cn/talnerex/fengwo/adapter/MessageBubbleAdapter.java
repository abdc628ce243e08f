/*
 * Binds chat messages from a cursor to BubbleView rows. Every view the adapter creates is kept, so
 * a style change or release reaches all of them, not only the visible rows. bindView rebuilds a
 * PNMessage from the row, refreshes its bubble and may send a read acknowledgement. The static
 * handledSms set, used under its own lock, prevents a second acknowledgement across rebinds and
 * across adapter instances.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import cn.talnerex.fengwo.custom_view.bubble.BubbleStyle;
import cn.talnerex.fengwo.custom_view.bubble.BubbleView;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.data.db.MessageTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The chat's rows: one BubbleView per message of the cursor, drawn in the current bubble style.
 * An incoming plain message that has not been read is acknowledged to the server when it shows;
 * voice and traceless messages are acknowledged by their own bubbles (on play, when the timer
 * starts), which record them with addHandledSms, so each message is acknowledged once.
 */
public class MessageBubbleAdapter extends CursorAdapter {

    /** Ids of the messages already acknowledged as read. */
    private static final Set<Long> handledSms = new HashSet<Long>();

    /**
     * Grows by one in each newView and is emptied only by release.
     */
    private final List<BubbleView> bubbleViews = new ArrayList<BubbleView>();
    private BubbleStyle bubbleStyle;

    public MessageBubbleAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
        // Captured here for the rows newView creates until refreshBubbleStyles replaces it.
        bubbleStyle = BubbleStyle.getCurrentBubbleStyle();
    }

    /** Records that the message has been acknowledged as read. */
    public static void addHandledSms(PNMessage message) {
        synchronized (handledSms) {
            // The set is static and is never cleared here, so an id recorded once stays recorded
            // for the whole process.
            handledSms.add(message.getSmsId());
        }
    }

    /** Shows the rows of a new query; the old cursor is closed. */
    public void updateCursor(Cursor cursor) {
        changeCursor(cursor);
    }

    /** Applies the bubble style currently chosen in the settings to every row. */
    public void refreshBubbleStyles() {
        bubbleStyle = BubbleStyle.getCurrentBubbleStyle();
        for (BubbleView view : bubbleViews) {
            view.configurateBubbleStyle(bubbleStyle);
        }
        // Rebinds the visible rows after their style has changed.
        notifyDataSetChanged();
    }

    /** Releases every row; the adapter is not used again. */
    public void release() {
        for (BubbleView view : bubbleViews) {
            // Reaches every created row, including ones not currently attached to the list.
            view.release();
        }
        bubbleViews.clear();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // New rows take the style current at creation; refreshBubbleStyles updates the older ones.
        BubbleView view = new BubbleView(context, bubbleStyle);
        bubbleViews.add(view);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        PNMessage message = MessageTable.fromCursor(cursor);
        ((BubbleView) view).refreshView(message);
        // Runs on every bind, so scrolling back to a row calls this again, and handledSms then
        // stops a second send.
        acknowledgeIfUnread(message);
    }

    /** Incoming (direction 0) plain messages (type 101, not voice) that are not read yet (state 3). */
    private static void acknowledgeIfUnread(PNMessage message) {
        // Returns at the first condition that fails; for example, an incoming type-101 text
        // already in state 3 is skipped.
        if (message.getDirection() != 0 || message.getState() == 3
                || message.getShortMessageType() != 101 || message.getMediaType() == 1) {
            return;
        }
        synchronized (handledSms) {
            // add returns false when the id is already present, and doing the check and the insert
            // under one lock stops two binds from both sending.
            if (!handledSms.add(message.getSmsId())) {
                return;
            }
        }
        // Sent after the lock is released, so the lock covers only the set.
        ServiceClient.getInstance().sendSmsSync(message.getIntId(), message.getSeqId(), message.getSmsId());
    }
}
