/*
 * Fills the conversation list from a cursor. newView inflates a row and stores its views in a
 * MessageItemHolder tag, and bindView turns the cursor row into a MessageItem and fills that
 * holder. A flag of 1 or the user id 10000 marks a row that is not a person: it shows its stored
 * title and hides the intimacy view. Every field is set on each bind, because recycled rows would
 * otherwise keep the previous conversation's values.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.IntimacyView;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.service.AvatarBinder;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;
import cn.talnerex.fengwo.utils.StringUtils;
import cn.talnerex.fengwo.utils.TimeUtils;
import cn.talnerex.fengwo.utils.ViewUtils;

/**
 * The conversation list: one row per MessageItem, with the avatar, the name (a friend's remark
 * where there is one), the last message or the draft, its time, the unread count ("99+" above
 * 99), a mark for traceless messages and the intimacy with the user.
 */
public class MessageListAdapter extends CursorAdapter {

    public MessageListAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    /** Shows the rows of a new query; the old cursor is closed. */
    public void setCursor(Cursor cursor) {
        changeCursor(cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(LayoutResIds.view_message_item, parent, false);
        MessageItemHolder holder = new MessageItemHolder();
        holder.avatarView = (SimpleAsyncImageView) view.findViewById(ViewIds.avatar);
        holder.nameView = (TextView) view.findViewById(ViewIds.name);
        holder.contentView = (TextView) view.findViewById(ViewIds.content);
        holder.timeView = (TextView) view.findViewById(ViewIds.time);
        holder.unreadCountView = (TextView) view.findViewById(ViewIds.un_read_count);
        holder.tracelessIcon = view.findViewById(ViewIds.messagelist_traceless_icon);
        holder.intimacyView = (IntimacyView) view.findViewById(ViewIds.intimacy);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        MessageItemHolder holder = (MessageItemHolder) view.getTag();
        MessageItem item = MessageItemTableAdapter.fromCursor(cursor);
        int userId = item.getIntId();
        // Example: flag 0 with user id 10000 is not a person, and flag 0 with id 52 is one.
        boolean person = item.getFlag() != 1 && userId != 10000;

        // Cancels the recycled row's previous avatar load before a new task is attached.
        holder.avatarView.cancelLoad();
        holder.avatarView.setImageLoadTask(new AvatarLoadTask(userId, AvatarLoadTask.DefaultAvatar.NORMAL));
        if (person) {
            // The stored title is passed along for the friend-name lookup.
            AvatarBinder.loadFriendNameInto(userId, holder.nameView, item.getTitle());
            ViewUtils.setVisibilityIfChanged(holder.intimacyView, View.VISIBLE);
            holder.intimacyView.loadIntimacy(userId);
        } else {
            holder.nameView.setText(item.getTitle());
            ViewUtils.setVisibilityIfChanged(holder.intimacyView, View.GONE);
        }

        String draft = item.getDraftContent();
        if (!StringUtils.isBlank(draft)) {
            // A draft takes precedence over the last message and is shown as "[" + the draft label
            // + "] " followed by the draft text.
            SpannableStringBuilder text = new SpannableStringBuilder("[" + context.getString(StringResourceIds.cao_gao) + "] ");
            text.append(StringUtils.toEmojiSpanned(draft, false));
            holder.contentView.setText(text);
        } else {
            String content = item.getContent();
            // A null content sets "", so a recycled row never keeps older text.
            holder.contentView.setText(content == null ? "" : StringUtils.toEmojiSpanned(content, false));
        }
        // A timestamp of 0 or below leaves the time blank.
        holder.timeView.setText(item.getTimeStamp() > 0 ? TimeUtils.getRelativeTime(context, item.getTimeStamp()) : "");

        // Types 102 and 1001 are the traceless messages.
        short type = item.getSmsType();
        ViewUtils.setVisibilityIfChanged(holder.tracelessIcon, type == 102 || type == 1001 ? View.VISIBLE : View.GONE);

        int unread = item.getUnReadCount();
        if (unread > 0) {
            // Example: 150 unread shows "99+", and 7 shows "7".
            holder.unreadCountView.setText(unread > 99 ? "99+" : String.valueOf(unread));
            ViewUtils.setVisibilityIfChanged(holder.unreadCountView, View.VISIBLE);
        } else {
            ViewUtils.setVisibilityIfChanged(holder.unreadCountView, View.GONE);
        }
    }
}
