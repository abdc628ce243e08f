/*
 * Shows the friend list from a database cursor, turning each row into a Friend. Each row draws its
 * name and avatar, plus a one-letter divider where the label map gives one. The labels come from a
 * map keyed by cursor position, which updateCursor replaces together with the cursor. Any other
 * cursor swap drops the map, so dividers vanish until updateCursor supplies a new one.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.Friend;
import cn.talnerex.fengwo.service.AvatarBinder;
import cn.talnerex.fengwo.service.data.db.FriendTable;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;

public class FriendListAdapter extends CursorAdapter {

    /**
     * Maps a cursor position to its divider letter; null means no dividers at all.
     */
    private SparseArray<Character> sectionLabels;

    // Set while updateCursor swaps in a cursor, so its new labels are kept.
    private boolean swapping = false;

    @Override
    public Object getItem(int position) {
        // Returns a Friend instead of the raw Cursor the base adapter would give.
        return getFriend(position);
    }

    public FriendListAdapter(Context context, Cursor c,SparseArray<Character> labelMap) {
        // Passing false turns off automatic requery, so new data arrives only through updateCursor
        // or a swap.
        super(context, c, false);
        this.sectionLabels = labelMap;
    }

    public void updateCursor(Cursor cursor,SparseArray<Character> labelMap) {
        // The old map is cleared before it is replaced, so any caller still holding it sees it
        // empty; a second refresh with the same map keeps it.
        if (sectionLabels != null && sectionLabels != labelMap) {
            sectionLabels.clear();
        }
        this.sectionLabels = labelMap;
        swapping = true;
        // changeCursor goes through swapCursor, which would clear the new map unless the flag is
        // set; changeCursor also closes the old cursor.
        changeCursor(cursor);
        swapping = false;
    }

    public Friend getFriend(int position) {
        return FriendTable.fromCursor((Cursor)super.getItem(position));
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        // A swap not started by updateCursor would leave the labels out of step with the rows, so
        // they are cleared and dropped.
        if (!swapping && sectionLabels != null) {
            sectionLabels.clear();
            sectionLabels = null;
        }
        return super.swapCursor(newCursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        FriendViewHolder holder = (FriendViewHolder) view.getTag();
        Character label;
        // With labels {0:'A', 5:'B'}, the rows at positions 0 and 5 show A and B, and every other
        // row hides its divider.
        if (sectionLabels != null && (label = sectionLabels.get(cursor.getPosition(),null)) != null) {
            // Visibility is compared before setting, so rows already in the right state skip the
            // call.
            if (holder.dividerView.getVisibility() != View.VISIBLE) {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            holder.dividerView.setText(String.valueOf(label.charValue()));
        } else if (holder.dividerView.getVisibility() != View.GONE) {
            holder.dividerView.setVisibility(View.GONE);
        }
        Friend friend = FriendTable.fromCursor(cursor);
        AvatarBinder.loadFriendNameInto(friend.getUserId(), holder.nameView, friend.getName());
        // The old load is cancelled first so that a reused row does not end up with the previous
        // friend's avatar.
        holder.avatarView.cancelLoad();
        holder.avatarView.setImageLoadTask(new AvatarLoadTask(friend.getUserId(), AvatarLoadTask.DefaultAvatar.LARGE));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = View.inflate(context, LayoutResIds.view_friend_list_view_item, null);
        FriendViewHolder holder = new FriendViewHolder(this);
        holder.nameView = (TextView) view.findViewById(ViewIds.name);
        holder.dividerView = (TextView) view.findViewById(ViewIds.tv_group_divider);
        holder.avatarView = (SimpleAsyncImageView) view.findViewById(ViewIds.simpleAsyncImageView);
        view.setTag(holder);
        return view;
    }
}
