/*
 * Binds the comment rows of a post detail: emoji-rendered text, the sender's small avatar, and a
 * praise count with its icon. Clicks on the praise view and the avatar are wrapped with the row's
 * position. They are then forwarded to the CommentActionListener given at construction.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.FindComment;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;
import cn.talnerex.fengwo.utils.StringUtils;

import java.util.List;

public class CommentAdapter extends BaseListAdapter<FindComment> {

    /**
     * Receives both kinds of click; CommentPraiseClickListener and CommentAvatarClickListener call
     * it directly, so it must not be null.
     */
    CommentActionListener actionListener;

    public CommentAdapter(Context context, List<FindComment> list,CommentActionListener listener) {
        super(context, list);
        this.actionListener = listener;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, FindComment data, ViewGroup parent) {
        CommentViewHolder holder = new CommentViewHolder();
        View view = View.inflate(getContext(), LayoutResIds.view_find_detail_comment_item, null);
        holder.avatarView = (SimpleAsyncImageView) view.findViewById(ViewIds.saiv_avatar);
        holder.contentView = (TextView) view.findViewById(ViewIds.tv_content);
        holder.praiseView = (TextView) view.findViewById(ViewIds.tv_praise_comment);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, FindComment data) {
        CommentViewHolder holder = (CommentViewHolder) view.getTag();
        holder.contentView.setText(StringUtils.toEmojiSpanned(data.getContent(),true));
        // With zero praises the count text is blank and the normal icon shows, even if isPraised
        // is set.
        if (data.getPraisedNum() == 0) {
            holder.praiseView.setText("");
            holder.praiseView.setCompoundDrawablesWithIntrinsicBounds(0,
                    DrawableIds.ic_priase_comment_normal, 0, 0);
        } else {
            // Otherwise the icon follows isPraised and the count is formatted, so a comment this
            // user praised, with 3 praises, shows the selected icon beside the formatted 3.
            if (data.isPraised()) {
                holder.praiseView.setCompoundDrawablesWithIntrinsicBounds(0,
                        DrawableIds.ic_priase_comment_selected, 0, 0);
            } else {
                holder.praiseView.setCompoundDrawablesWithIntrinsicBounds(0,
                        DrawableIds.ic_priase_comment_normal, 0, 0);
            }
            holder.praiseView.setText(StringUtils.formatCount(data.getPraisedNum()));
        }
        // New listeners on each bind carry the current position, so reused rows report the right
        // comment.
        holder.praiseView.setOnClickListener(new CommentPraiseClickListener(this,position));
        AvatarLoadTask.displayAvatar(holder.avatarView,data.getSenderId(), AvatarLoadTask.DefaultAvatar.SMALL);
        holder.avatarView.setOnClickListener(new CommentAvatarClickListener(this,position));
    }
}
