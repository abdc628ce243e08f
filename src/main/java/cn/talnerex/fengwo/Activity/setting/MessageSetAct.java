/*
 * Builds a message-settings screen of four setting groups. Each group is a list of items wrapped
 * in a MineMenuAdapter and bound to a SettingGroupContainer, and its switches are seeded from
 * values in the SettingsManager user store. onCreate sets the content view before initRootLayers
 * and initBaseLayout look up their views. The clear-all row opens a confirmation dialog whose
 * positive button is handled by ClearChatConfirmListener. The earpiece-playback setting is read
 * once at startup and checked again in onDestroy, so the voice player is re-initialised only when
 * that setting changed.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.setting.item.SettingItem;
import cn.talnerex.fengwo.Activity.setting.item.SettingSwitchItem;
import cn.talnerex.fengwo.adapter.MineMenuAdapter;
import cn.talnerex.fengwo.callback.AccountItem;
import cn.talnerex.fengwo.custom_view.SettingGroupContainer;
import cn.talnerex.fengwo.service.SessionCleaner;
import cn.talnerex.fengwo.service.SettingsManager;

import java.util.ArrayList;
import java.util.List;

public class MessageSetAct extends BaseAct implements View.OnClickListener {

    private SettingSwitchItem enterToSendItem;
    private SettingSwitchItem voicePlayItem;
    /**
     * Snapshot of the earpiece-playback flag taken in initGroup3, kept so onDestroy can tell
     * whether the stored value changed while this screen was open.
     */
    private boolean receivePlayVoice;

    private SettingSwitchItem shortMessageItem;
    private SettingSwitchItem nightModeItem;
    private SettingSwitchItem tracelessItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because both init methods below call findViewById on it.
        setContentView(LayoutResIds.activity_mine_set_msg);
        initRootLayers();
        initBaseLayout();
    }


    private SettingGroupContainer group1Container;
    private SettingGroupContainer group2Container;
    private SettingGroupContainer group3Container;
    private SettingGroupContainer group4Container;

    private MineMenuAdapter adapter1;
    private MineMenuAdapter adapter2;
    private MineMenuAdapter adapter3;
    private MineMenuAdapter adapter4;

    private List<AccountItem> items1;
    private List<AccountItem> items2;
    private List<AccountItem> items3;
    private List<AccountItem> items4;


    private void initRootLayers() {
        getHeader().label.setText(StringResourceIds.xin_xi_she_zhi);

        ((RelativeLayout) findViewById(ViewIds.clear_all_msg_button)).setOnClickListener(this);
    }


    private void initBaseLayout() {
        group1Container = (SettingGroupContainer) findViewById(ViewIds.settings_group_1);
        group2Container = (SettingGroupContainer) findViewById(ViewIds.settings_group_2);
        group3Container = (SettingGroupContainer) findViewById(ViewIds.settings_group_3);
        group4Container = (SettingGroupContainer) findViewById(ViewIds.settings_group_4);


        // The item lists are filled before the adapters are built, since each adapter is
        // constructed from its list field, which stays null until its initGroup call has run.
        initGroup1();
        initGroup2();
        initGroup3();
        initGroup4();

        adapter1 = new MineMenuAdapter(this, items1);
        adapter2 = new MineMenuAdapter(this, items2);
        adapter3 = new MineMenuAdapter(this, items3);
        adapter4 = new MineMenuAdapter(this, items4);


        group1Container.setAdapter(adapter1);
        group2Container.setAdapter(adapter2);
        group3Container.setAdapter(adapter3);
        group4Container.setAdapter(adapter4);
    }


    private SettingItem chatBackgroundItem;
    private SettingItem bubbleStyleItem;

    private void initGroup1() {
        items1 = new ArrayList<AccountItem>();
        chatBackgroundItem = new ChatBackgroundItem(this, StringResourceIds.liao_tian_bei_jing);
        chatBackgroundItem.setClickable(true);
        items1.add(chatBackgroundItem);

        bubbleStyleItem = new BubbleStyleItem(this, StringResourceIds.qi_pao_yang_shi);
        bubbleStyleItem.setClickable(true);
        items1.add(bubbleStyleItem);
    }


    private void initGroup2() {
        items2 = new ArrayList<AccountItem>();
        // Like the other switches, it starts from the stored boolean and falls back to off when
        // the key is absent.
        nightModeItem = new NightModeSwitch(this, StringResourceIds.ye_jian_mo_shi,
                SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_IS_NIGHT_MODE",false));
        nightModeItem.setClickable(true);
        items2.add(nightModeItem);
    }


    private void initGroup3() {
        items3 = new ArrayList<AccountItem>();
        enterToSendItem = new EnterToSendSwitch(this, StringResourceIds.jian_pan_enter_jian_fsxx,
                SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_ENTER_TO_SEND", false));
        enterToSendItem.setClickable(true);
        items3.add(enterToSendItem);

        // The value is both stored in the field and passed to the switch, so the field holds the
        // state as it was when the screen opened.
        receivePlayVoice = SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_RECEIVER_PLAY_VOICE", false);
        voicePlayItem = new ReceiveVoicePlaySwitch(this, StringResourceIds.shi_yong_ting_tong_bfyy, receivePlayVoice);
        voicePlayItem.setClickable(true);
        items3.add(voicePlayItem);
    }


    private void initGroup4() {
        items4 = new ArrayList<AccountItem>();

        // This setting is stored as an int, not a boolean: the switch starts on only when the
        // value equals 102, and a missing key gives the default 101, which leaves it off.
        shortMessageItem = new ShortMessageTypeSwitch(this, StringResourceIds.mo_ren_wu_hen_msfsxx,
                SettingsManager.getInstance().getUserStore().getInt("SDKEY_SHORT_MESSAGE_TYPE", 101) == 102);
        shortMessageItem.setClickable(true);
        items4.add(shortMessageItem);

        tracelessItem = new TracelessMessageSwitch(this, StringResourceIds.bao_liu_wu_hen_xxjl,
                SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_SAVE_TRACELESS_MESSAGE", false));
        tracelessItem.setClickable(true);
        items4.add(tracelessItem);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false for every message, so this screen consumes none.
        return false;
    }

    @Override
    public void onClick(View v) {
        // ViewIds.clear_all_msg_button is set at class load, so it cannot be a case label.
        if (v.getId() == ViewIds.clear_all_msg_button) {
                showClearAllDialog();
        }
    }


    private void showClearAllDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringResourceIds.ti_shi));
        builder.setMessage(getString(StringResourceIds.que_ding_all_clear));
        // The confirm action goes to ClearChatConfirmListener together with this activity; the
        // negative button has no listener and only dismisses the dialog.
        builder.setPositiveButton(StringResourceIds.que_ding, new ClearChatConfirmListener(this));
        builder.setNegativeButton(StringResourceIds.qu_xiao, null);
        AlertDialog dialog = builder.create();
        // Touches outside the dialog do not dismiss it, so the user has to pick a button or press
        // back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // re-init the voice player when the earpiece setting was changed here
        if(receivePlayVoice != SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_RECEIVER_PLAY_VOICE", false)) {
            SessionCleaner.getInstance().initPlayer();
        }
    }
}
