/*
 * Shows the message notification settings as three groups: a master new-message switch, friend and
 * stranger message switches, and one ringtone item. onCreate builds the items and adapters first.
 * syncNotificationSwitches then copies stored booleans from SettingsManager's user store into the
 * switches, and the master switch gates the other two. A ringtone chosen in a picker started with
 * request code 1 comes back to onActivityResult, which makes it the system default notification
 * sound.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.Activity.setting.item.SettingItem;
import cn.talnerex.fengwo.Activity.setting.item.SettingSwitchItem;
import cn.talnerex.fengwo.adapter.MineMenuAdapter;
import cn.talnerex.fengwo.callback.AccountItem;
import cn.talnerex.fengwo.custom_view.SettingGroupContainer;
import cn.talnerex.fengwo.service.NotificationSoundPlayer;
import cn.talnerex.fengwo.service.SettingsManager;

import java.util.ArrayList;
import java.util.List;

public class RingtoneSetAct extends BaseAct {


    /**
     * Groups, adapters and item lists pair by position: group 1 shows notificationItems, group 2
     * friendItems, group 3 ringtoneItems.
     */
    private SettingGroupContainer notificationGroup, friendGroup, ringtoneGroup;
    private MineMenuAdapter notificationAdapter, friendAdapter, ringtoneAdapter;
    private List<AccountItem> notificationItems, friendItems, ringtoneItems;
    //通知
    SettingSwitchItem newMessageItem;
    SettingSwitchItem friendMessageItem;
    SettingSwitchItem strangerMessageItem;
    //铃声
    private SettingItem ringtoneItem;


    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_set_ringtone);
        initRootLayers();
        initBaseLayout();
        // Must follow initBaseLayout, which creates the three switch items this method sets.
        syncNotificationSwitches();
    }

    private void initRootLayers() {
        ItemViews titleBar = getHeader();
        titleBar.label.setText(R.string.xiao_xi_ti_xing);
    }


    private void initBaseLayout() {
        notificationGroup = (SettingGroupContainer) findViewById(R.id.settings_group_1);
        friendGroup = (SettingGroupContainer) findViewById(R.id.settings_group_2);
        ringtoneGroup = (SettingGroupContainer) findViewById(R.id.settings_group_3);
        initNotificationItems();
        initFriendItems();
        initRingtoneItems();

        notificationAdapter = new MineMenuAdapter(this, notificationItems);
        friendAdapter = new MineMenuAdapter(this, friendItems);
        ringtoneAdapter = new MineMenuAdapter(this, ringtoneItems);

        notificationGroup.setAdapter(notificationAdapter);
        friendGroup.setAdapter(friendAdapter);
        ringtoneGroup.setAdapter(ringtoneAdapter);
    }

    //新消息通知按钮
    private void initNotificationItems() {
        notificationItems = new ArrayList<AccountItem>();
        newMessageItem = new NewMessageSwitchItem(this, R.string.xin_xiao_xi_tong_z, true);
        newMessageItem.setOnToggleClickListener(new NewMessageToggleClickListener(this));
        // Only the master switch is made clickable here; the friend and stranger switches get
        // their clickability from syncNotificationSwitches.
        newMessageItem.setClickable(true);
        notificationItems.add(newMessageItem);
    }

    //好友，陌生人消息通知按钮
    private void initFriendItems() {
        friendItems = new ArrayList<AccountItem>();
        friendMessageItem = new FriendMessageSwitchItem(this, R.string.hao_you_xiao_xi_tz, true);
        friendMessageItem.setOnToggleClickListener(new FriendMessageToggleClickListener(this));
        friendItems.add(friendMessageItem);
        strangerMessageItem = new StrangerMessageSwitchItem(this, R.string.mo_sheng_ren_xiao_xi_tz, true);
        strangerMessageItem.setOnToggleClickListener(new StrangerMessageToggleClickListener(this));
        friendItems.add(strangerMessageItem);
    }

    /**
     * 更新设置项
     */
    final void syncNotificationSwitches() {
        boolean newMessageOpen = SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_NEW_MESSAGE_NOTIFICATION", true);
        if (newMessageOpen) {
            newMessageItem.setChecked(true);
            friendMessageItem.setClickable(true);
            strangerMessageItem.setClickable(true);
            //当打开新消息通知，更新好友以及陌生人消息通知的状态
            friendMessageItem.setChecked(SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_FRIEND_MESSAGE_NOTIFICATION", true));
            strangerMessageItem.setChecked(SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_STRENGER_MESSAGE_NOTIFICATION", true));

        } else {
            newMessageItem.setChecked(false);
            //当关闭新消息通知，强行关闭好友消息通知
            friendMessageItem.setChecked(false);
            friendMessageItem.setClickable(false);
            //当关闭新消息通知，强行关闭陌生人消息通知
            strangerMessageItem.setChecked(false);
            strangerMessageItem.setClickable(false);
        }
    }

    //消息铃声按钮
    private void initRingtoneItems() {
        ringtoneItems = new ArrayList<AccountItem>();
        ringtoneItem = new RingtoneItem(this, R.string.xin_xi_ling_sheng);
        ringtoneItem.setClickable(true);
        ringtoneItems.add(ringtoneItem);
    }

    //消息铃声选择
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as a cancelled picker, returns before data is read.
        if (resultCode != RESULT_OK) return;
        Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
        // The picker returns a null URI for the silent choice, and that leaves the current sound
        // unchanged.
        if (uri == null) {
            return;
        }
        // Only request code 1 is handled; any other code is ignored after the checks above.
        switch (requestCode) {
            case 1:
                //设置通知铃声
                try {
                    // This writes a system setting. Any exception, for instance a
                    // SecurityException when the app may not write settings, skips to the zsb
                    // failure message.
                    RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, uri);
                    sendErrorResource(R.string.xin_xi_ling_yin_she_zcg);
                    //如果正在播放，且用户结束设置则取消播放
                    NotificationSoundPlayer.getInstance().stop();
                } catch (Exception e) {
                    sendErrorResource(R.string.xin_xi_ling_yin_she_zsb);
                }
                break;
        }
    }
}
