/*
 * Binds rows of a friend cursor to numbered items for BlacklistAct, each with a remove button.
 * newView inflates a row once and caches its three child views in an ItemViewHolder tag. bindView
 * reuses that holder each time the row is filled from the current cursor position, so scrolling
 * does no view lookups.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.model.Friend;
import cn.talnerex.fengwo.service.AvatarBinder;
import cn.talnerex.fengwo.service.data.db.FriendTable;
import cn.talnerex.fengwo.utils.StringUtils;

class BlacklistCursorAdapter extends CursorAdapter {

	final BlacklistAct activity;
	
	public BlacklistCursorAdapter(BlacklistAct activity, Context context, Cursor c) {
		// Passing false turns off automatic requery, so new data arrives only when a fresh cursor
		// is swapped in.
		super(context, c, false);
		this.activity = activity;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = activity.getLayoutInflater().inflate(LayoutResIds.view_blacklist_list_item, null);
		ItemViewHolder holder = new ItemViewHolder();
		holder.numberView = (TextView) view.findViewById(R.id.number);
		holder.titleView = (TextView) view.findViewById(ViewIds.name);
		holder.actionButton = (Button) view.findViewById(ViewIds.remove);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ItemViewHolder holder = (ItemViewHolder) view.getTag();
		Friend friend = FriendTable.fromCursor(cursor);
		// Rows are numbered from 1 by cursor position, e.g. "1." before "Tom". The name comes as in
		// the friend list: the remark, else the user's name, with the row's remark or name first.
		holder.numberView.setText((cursor.getPosition() + 1) + ".");
		AvatarBinder.loadFriendNameInto(friend.getUserId(), holder.titleView, StringUtils.isBlank(friend.getRemark()) ? friend.getName() : friend.getRemark());
		// A new listener is set on every bind because a recycled row must act on the friend it now
		// shows, not the one bound earlier.
		holder.actionButton.setOnClickListener(new FriendClickListener(this, friend));
	}

}
