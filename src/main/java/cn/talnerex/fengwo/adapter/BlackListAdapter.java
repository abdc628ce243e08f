/*
 * Fills the black-list screen's rows, each with an avatar, a name and one action button. newView
 * builds a row once and keeps its child views in a BlackListViewHolder tag. bindView fills that
 * holder for the given position from the friends list. The button's label depends on listMode.
 * Each click goes through FriendAddClickListener to the FriendAddListener set with
 * setOnAddClickListener, with the row view, the friend and listMode.
 */
package cn.talnerex.fengwo.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.setting.BlackListAct;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.Friend;
import cn.talnerex.fengwo.service.AvatarBinder;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;

import java.util.ArrayList;

public class BlackListAdapter extends BaseListAdapter<Friend>{

    /**
     * The same list handed to the base adapter; bindView reads rows from it by position.
     */
    private ArrayList<Friend> friends = null;
    private BlackListAct activity;
    /**
     * Chooses the button label and is passed along with every click; -2 selects the black-list
     * label.
     */
    int listMode;

    public BlackListAdapter(BlackListAct activity, int listMode , ArrayList<Friend> keyStr) {
        super(activity, keyStr);
        this.activity = activity;
        this.listMode=listMode;
        this.friends = keyStr;
    }
    /**
     * Receives every button click; FriendAddClickListener calls it directly, so it must be set
     * before any button is pressed.
     */
    FriendAddListener clickListener;
    public void setOnAddClickListener(FriendAddListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, Friend data, ViewGroup parent) {
        BlackListViewHolder holder =new BlackListViewHolder(this);
        View view = LayoutInflater.from(this.activity).inflate( LayoutResIds.view_friends_add_itme, null);
        holder.titleView = (TextView) view.findViewById(ViewIds.friends_add_item_title);
        holder.avatarView =  (SimpleAsyncImageView) view.findViewById(ViewIds.friends_add_item_avatar);
        holder.nameView = (TextView) view.findViewById(ViewIds.friends_add_item_name);
        holder.addButton = (Button) view.findViewById(ViewIds.friends_add_item_add);
        // Every row's button gets the white selector background and a fixed text colour, whatever
        // the mode.
        holder.addButton.setBackgroundResource(DrawableIds.btn_bg_setlector_white);
        holder.addButton.setTextColor(Color.parseColor("#595959"));
        // The title line is not used in these rows, so it is hidden when the row is created.
        holder.titleView.setVisibility(View.GONE);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, Friend data) {
        BlackListViewHolder holder = (BlackListViewHolder)view.getTag();
        Friend user = friends.get(position);
        String nickname = user.getName();
        // The name comes as in the friend list: the remark, else the user's name, looked up when the row has none.
        if (nickname == null || nickname.equals("")){
            // With no remark, an empty fallback is passed, so only the lookup by user id can fill
            // the name.
            AvatarBinder.loadFriendNameInto(user.getUserId(), holder.nameView, "");
            holder.avatarView.setImageLoadTask(
                    new AvatarLoadTask(user.getUserId(),
                            AvatarLoadTask.getDefaultAvatarId(user.getUserId(), AvatarLoadTask.DefaultAvatar.NORMAL), 2.1474836E09F));
        }else {
            holder.avatarView.setImageLoadTask(new AvatarLoadTask(user.getUserId(),
                    AvatarLoadTask.getDefaultAvatarId(user.getUserId(), AvatarLoadTask.DefaultAvatar.NORMAL),2.1474836E09F));
            // Here the remark is the fallback name passed along with the user id.
            AvatarBinder.loadFriendNameInto(user.getUserId(), holder.nameView, nickname);
        }
        // -2 is the black list mode
        if (this.listMode == -2) {
            holder.addButton.setText(activity.getString(StringResourceIds.que_xiao_hei_ming_dang));
        }else {
            holder.addButton.setText(activity.getString(StringResourceIds.jia_wei_hao_you));
        }
        // A new listener is made on every bind, so it carries this row's friend even when the row
        // view is reused.
        holder.addButton.setOnClickListener(new FriendAddClickListener(this,view,user));
    }
}
