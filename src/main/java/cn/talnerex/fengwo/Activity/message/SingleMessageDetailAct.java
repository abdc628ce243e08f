/*
 * A one-to-one chat screen for a single peer. It extends the base chat activity with a header that
 * shows intimacy, friend-request prompts, report and forget actions and voice-call status, plus a
 * sliding side menu that holds the peer's detail fragment. onCreate loads the per-peer UserConfig
 * from the intent before it builds the header, because the header and title bar read that config.
 * Background work is submitted to ThreadManager as tasks that are given the activity or its
 * handler. handleMessage then dispatches results and registered broadcast ids by msg.what to
 * update views. Static flags are shared by every instance, and the adapter is refreshed whenever
 * one of them changes.
 */
package cn.talnerex.fengwo.Activity.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.Activity.other.UserDetailAct;
import cn.talnerex.fengwo.Activity.other.UserStateListener;
import cn.talnerex.fengwo.custom_view.IntimacyView;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.custom_view.input_box.EMsgExtraFunctions;
import cn.talnerex.fengwo.custom_view.input_box.MessageInputBox;
import cn.talnerex.fengwo.custom_view.input_box.OnFunctionItemClickListener;
import cn.talnerex.fengwo.custom_view.input_box.OnPrivateModeChangeListener;
import cn.talnerex.fengwo.custom_view.slidingmenu.SlidingMenu;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.CallInfo;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.model.HoneyTask;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.model.UserHoney;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ActivityStack;
import cn.talnerex.fengwo.service.AvatarBinder;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.UserConfigManager;
import cn.talnerex.fengwo.service.image_loader.TransparentDrawable;
import cn.talnerex.fengwo.utils.BitmapUtils;
import cn.talnerex.fengwo.utils.DeviceUtils;
import cn.talnerex.fengwo.utils.LogUtils;
import cn.talnerex.fengwo.utils.StringUtils;
import cn.talnerex.fengwo.utils.TimeUtils;
import cn.talnerex.fengwo.utils.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the user-state, input-function and private-mode listener interfaces, so the detail
 * menu and the input box call straight back into this activity.
 */
public class SingleMessageDetailAct extends SingleMessageDetailBaseAct implements UserStateListener,
        OnFunctionItemClickListener, OnPrivateModeChangeListener {

    /**
     * Id of the peer last opened through a static starter. It is static, so it outlives the
     * activity; the duplicate guard therefore also requires a chat activity to be on the stack.
     */
    private static int lastUserId = 0;
    /**
     * Reset to false in onCreate and set by onRemarkChanged; every change is followed by an
     * adapter refresh.
     */
    public static boolean privateMode = false;
    /** whether sent bubbles show the peer's read state */
    public static boolean showReadState = false;

    /**
     * Set from message what 2 (arg1 == 1) and cleared by createAssistJson, so the honey post
     * content is attached to at most one outgoing message.
     */
    private boolean draftPending = false;
    /**
     * Checked and cleared when id 2090 arrives for the own user, so one honey reply leads to at
     * most one call or one warning.
     */
    private boolean awaitingHoney = false;
    /**
     * Set when id 2092 reports task 1000800 with result 0. It is consumed by the next call-state 0
     * for this peer, which shows the deduction dialog once.
     */
    private boolean honeyDeductPending = false;

    /**
     * Assigned only in inflateHeader, so it stays null for peer 10000; onUserConfigChanged relies
     * on that null check.
     */
    IntimacyView intimacyView;
    ImageButton addButton;
    private ImageButton cancelButton;
    private TextView topAddTip;
    private TextView bottomAddTip;
    RelativeLayout addFriendLayout;
    PopupWindow intimacyTipPopup;
    private TextView intimacyTipText;

    long lastTimestamp = 0;
    long lastClickTime = 0;

    /**
     * Read from the intent extra; it is non-null only when the chat was opened through
     * startFromHoney.
     */
    HoneyPosted honeyPosted;
    private RelativeLayout reportForgetLayout;
    private TextView reportButton;
    private TextView forgetButton;

    /**
     * Detail fragment in the behind frame. It can be null until the fragment is attached, so
     * callers null-check it.
     */
    UserDetailAct userDetailMenu;

    ImageView titleZoneBg;//标题背景
    /**
     * Decoded when id 2097 arrives and recycled in onDestroy.
     */
    Bitmap zoneBitmap;

    //语音chat
    private RelativeLayout voiceCallRequestLayout;
    private ImageButton voiceRefuseButton;
    private ImageButton voiceAcceptButton;
    private TextView voiceCallNameView;
    private LinearLayout voiceCallTimeLayout;

    /**
     * Replaced by reloadUserConfig whenever the manager returns a config that is not equal to this
     * one.
     */
    UserConfig userConfig;

    private TextView callTimeView;
    private TextView callTipView;
    /**
     * Latest CallInfo for this peer from id 2098; the CALL button uses it to rejoin a call in
     * state 2.
     */
    CallInfo currentCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before the base onCreate, so a new chat never inherits private mode from an
        // earlier one.
        SingleMessageDetailAct.privateMode = false;
        super.onCreate(savedInstanceState);
        setupBehindMenu(savedInstanceState);
        // Registering these ids makes them reach handleMessage; header-related ids are added
        // later, in initHeader, and only for ordinary peers.
        registerMessageIds(new int[]{2056, 2097, 2090, 2092});
        registerMessageIds(new int[]{2081});
        registerMessageIds(new int[]{2093});
        loadUserConfig();
        initHeader();
        // The key defaults to false, so the help listener is added only on the first open; storing
        // true afterwards skips it on every later open.
        if (!SettingsManager.getInstance().getUserStore().getBoolean(
                "SDKEY_FIRST_SCAN_INTIMACY_HELP_TIP", false)) { //亲密度教学第一次
            addLayoutListener();
            SettingsManager.getInstance().getUserStore().put(
                    "SDKEY_FIRST_SCAN_INTIMACY_HELP_TIP", Boolean.valueOf(true));
        }
        inputBox.setOnFunctionItemClickListener(this);
    }

    /**
     * Creates the behind frame for the side menu and sizes the menu.
     */
    private void setupBehindMenu(Bundle savedInstanceState) {
        FrameLayout behindFrame = new FrameLayout(this);
        behindFrame.setId(ViewIds.menu_frame);
        setBehindContentView(behindFrame);
        if (savedInstanceState == null) {
            // On a fresh launch the detail fragment is shown 800 ms later by a posted runnable.
            // After a restore the fragment manager already holds it under menu_frame.
            getHandler().postDelayed(new ShowUserDetailRunnable(this), 800L);
        } else {
            userDetailMenu = (UserDetailAct) getSupportFragmentManager().findFragmentById(ViewIds.menu_frame);
        }

        // customize the SlidingMenu
        SlidingMenu menu = getSlidingMenu();
        menu.setOnClosedListener(userDetailMenu);
        menu.setMode(1);
        // Rounds five sixths of the screen width: for 1080 px, 1080 × 0.8333333 + 0.5 ≈ 900.49,
        // which the cast truncates to 900.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8333333F + 0.5F);
        menu.setBehindWidth(width);
    }

    @Override
    public void onSendStateChanged(boolean canSend) {
        if (userDetailMenu != null) {
            userDetailMenu.setSendStateChecked(canSend);
        }
    }

    @Override
    public void setShowSendState(boolean show) {
        // Writes the shared static flag and then redraws the list, so sent bubbles pick up the new
        // read-state setting.
        showReadState = show;
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setShortMessageAllowed(boolean traceless) {
        // Inverts the flag: traceless true calls setSendType(false, true).
        inputBox.setSendType(!traceless, true);
    }

    /**
     * The user was forgotten: the conversation is cleared on both sides, so the chat closes.
     */
    public void onUserForgotten() {
        finish();
    }

    @Override
    public void onFriendStateChanged(boolean isFriend) {
        // The side menu can only be swiped open while the peer is a friend.
        getSlidingMenu().setSlidingEnabled(isFriend);
    }

    @Override
    public void onBlacklistChanged(boolean isInBlacklist) {
        // Blacklisting disables typing; removal from the blacklist enables it again.
        inputBox.setInputable(!isInBlacklist);
    }

    @Override
    public void onRemarkChanged(boolean isPrivate) {
        SingleMessageDetailAct.privateMode = isPrivate;
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void bindInputBox(MessageInputBox inputBox) {
        // The CALL entry's third argument is the first-voice-call flag, which defaults to true.
        // onClick clears this flag and hides the red tip views on the first call attempt.
        inputBox.addExtraFunctions(EMsgExtraFunctions.CALL, 3, SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_FIRST_VOICE_CALL", true)); // 语音通话
        inputBox.addExtraFunctions(EMsgExtraFunctions.PHOTO, 3, false);
        inputBox.addExtraFunctions(EMsgExtraFunctions.ALBUM, 3, false);
        inputBox.setOnPrivateModeChangeListener(this);
    }

    /**
     * 启动聊天
     */
    public static void startChat(Context context, int userId) {
        // Uses the decimal string of the user id as the group id, for example 42 gives "42".
        startChat(context, userId, String.valueOf(userId));
    }

    public static void startChat(Context context, int userId, String groupId) {
        // Id 0 never opens a chat.
        if (userId == 0) {
            return;
        }
        // Drops a repeat open of the same peer while a chat activity is still on the stack.
        if (userId == lastUserId && ActivityStack.getInstance().contains(SingleMessageDetailAct.class)) {
            return;
        }
        lastUserId = userId;
        Intent intent = new Intent(context, SingleMessageDetailAct.class);
        intent.putExtra("KEY_USER_ID", userId);
        intent.putExtra("KEY_GROUP_ID", groupId);
        context.startActivity(intent);
    }

    /**
     * Opens the chat for a result, carrying the honey post, type 102 and the poster's name;
     * loadUserConfig later reads the post back from KEY_EXTRA_DATA.
     */
    public static void startFromHoney(Activity context, int requestCode, HoneyPosted honeyPosted) {
        // The id guards apply only to a non-null post.
        if (honeyPosted != null) {
            if (honeyPosted.getUserID() == 0) {
                return;
            }
            if (honeyPosted.getUserID() == lastUserId && ActivityStack.getInstance().contains(SingleMessageDetailAct.class)) {
                return;
            }
            lastUserId = honeyPosted.getUserID();
        }
        Intent intent = new Intent(context, SingleMessageDetailAct.class);
        intent.putExtra("KEY_USER_ID", honeyPosted.getUserID());
        intent.putExtra("KEY_GROUP_ID", String.valueOf(honeyPosted.getUserID()));
        intent.putExtra("KEY_TYPE", 102);
        intent.putExtra("KEY_EXTRA_DATA", honeyPosted);
        intent.putExtra("KEY_USER_NAME", honeyPosted.getUserName());
        context.startActivityForResult(intent, requestCode);
    }

    private void loadUserConfig() {
        // With no user id in the intent nothing is loaded and userConfig stays null.
        int userId = getIntent().getIntExtra("KEY_USER_ID", 0);
        if (userId != 0) {
            userConfig = UserConfigManager.getInstance().getUserConfig(userId);
            showReadState = userConfig.isShowSendState();
            int userType = getIntent().getIntExtra("KEY_TYPE", -1);
            // -1 means the intent has no type. The config is changed, and a contact refresh
            // submitted, only when the given type differs from the stored one.
            if (userType != -1 && userConfig.getFromType() != userType) {
                userConfig.setFromType(userType);
                ThreadManager.getInstance().submit(new ContactRefreshTask(this));
            }
            honeyPosted = (HoneyPosted) getIntent().getSerializableExtra("KEY_EXTRA_DATA");
            // On the honey path, input stays disabled until message what 2 is handled. That
            // handler re-enables it and decides whether the post content is still pending.
            if (honeyPosted != null) {
                draftPending = false;
                inputBox.setInputable(false);
                ThreadManager.getInstance().submit(new ChatHistoryTask(this, getHandler(), userId));
            } else {
                // Non-friends skip the duplicate check.
                if (userConfig.getFriendsState() != 0) {
                    ThreadManager.getInstance().submit(new ChatDuplicateCheckTask(this));
                }
            }
        }
    }

    private void initHeader() {
        View header = null;
        // Peer 10000 gets the system header only, so no intimacy, call or friend views are bound
        // and no header ids are registered.
        if (userId == 10000) {
            header = View.inflate(getContext(), LayoutResIds.sys_header, null);
        } else {
            // A chat opened with type 102 has its destruct time set to 0.
            if (userConfig.getFromType() == 102) {
                setDestructTime(0);
            }
            header = inflateHeader();
            registerMessageIds(new int[]{2030, 2015, 2018, 2065, 2086, 2006, 2089, 2098});
        }
        setHeaderView(header);
        initTitleBar();
    }

    private View inflateHeader() {
        // Binds the header views, hides the report/forget, call-request and call-time areas, wires
        // the click listeners, then starts friend-state, intimacy and background loading.
        View header = View.inflate(getContext(), LayoutResIds.view_msg_detail_header, null);
        intimacyView = (IntimacyView) header.findViewById(ViewIds.intimacy_view);
        intimacyView.setStyle(IntimacyView.Style.LARGE);
        intimacyView.setVisibility(View.VISIBLE);
        addButton = (ImageButton) header.findViewById(ViewIds.btn_add);
        cancelButton= (ImageButton) header.findViewById(ViewIds.btn_cancel);
        topAddTip = (TextView) header.findViewById(ViewIds.top_add_tip);
        bottomAddTip = (TextView) header.findViewById(ViewIds.bottom_add_tip);
        titleZoneBg = (ImageView) header.findViewById(ViewIds.title_zone_bg);
        addFriendLayout = (RelativeLayout) header.findViewById(ViewIds.msg_request_add_friend_rl);//加好友layout

        //举报和忘记
        reportForgetLayout = (RelativeLayout) header.findViewById(ViewIds.msg_report_or_forget_rl);//举报和忘记layout
        reportButton = (TextView) header.findViewById(ViewIds.report_btn);
        forgetButton = (TextView) header.findViewById(ViewIds.forget_btn);
        reportForgetLayout.setVisibility(View.GONE);

        //语音chat
        voiceCallRequestLayout = (RelativeLayout) header.findViewById(ViewIds.msg_voice_call_request);
        voiceCallNameView = (TextView) header.findViewById(ViewIds.voicecall_name);
        voiceRefuseButton = (ImageButton) header.findViewById(ViewIds.voicecall_refuse_btn);
        voiceAcceptButton = (ImageButton) header.findViewById(ViewIds.voicecall_accept_btn);
        voiceCallRequestLayout.setVisibility(View.GONE);
        // Fills the call-request label with the peer's name, using targetUser's name as the
        // fallback.
        AvatarBinder.loadFriendNameInto(userId, voiceCallNameView, targetUser.getName());

        voiceCallTimeLayout = (LinearLayout)header.findViewById(ViewIds.msg_voice_call_time_rl);
        // The call-time view is inflated separately and added to fill voiceCallTimeLayout.
        View timeView = View.inflate(getContext(), LayoutResIds.view_tiltle_voice_call, null);
        callTimeView = (TextView) timeView.findViewById(ViewIds.time);
        callTipView = (TextView) timeView.findViewById(ViewIds.tip);
        timeView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        voiceCallTimeLayout.addView(timeView);
        voiceCallTimeLayout.setVisibility(View.GONE);

        voiceCallTimeLayout.setOnClickListener(new VoiceCallClickListener(this));
        reportButton.setOnClickListener(new ReportClickListener(this));

        //忘记好友
        forgetButton.setOnClickListener(new ForgetClickListener(this).withAlert(ExtendOnClickListener.EAlertType.TOAST, getContext()));

        header.findViewById(ViewIds.intimacy_view_contianer).setOnClickListener(
                new HeartClickListener(this));
        //加好友
        addButton.setOnClickListener(new AddFriendClickListener(this));
        voiceAcceptButton.setOnClickListener(new StartVoiceChatListener(this));
        voiceRefuseButton.setOnClickListener(new RefreshServiceListener(this));
        // Pending messages are loaded only when isFirstChat is 0 and the peer is a friend.
        if (userConfig.getIsFirstChat() == 0 && userConfig.getFriendsState() != 0) {
            loadPendingMessages();
        }
        // This submits a load only while the add button is visible.
        refreshFriendState(userId);
        // isNew true sets the value directly, with no animation and no tip update.
        updateIntimacy(userConfig, true);
        loadZoneBackground();
        return header;
    }

    /**
     * With isNew false, a non-zero value is flipped in over 500 ms; the listener receives the new
     * value, and the free-call tip is then re-evaluated. The input hint is hidden at intimacy 0 or
     * below.
     */
    private void updateIntimacy(UserConfig userConfig, boolean isNew) {
        int value = userConfig.getIntimacy();
        if (isNew) {
            intimacyView.setIntimacy(value);
        } else {
            if (value != 0) {
                ViewUtils.flipWithAnimation(intimacyView, 500,
                        new IntimacySelectListener(this, value));
            }
        }
        if (!isNew) {
            updateIntimacyTip();
        }
        inputBox.setHintHidden(value <= 0);
        // Runs on every call, including the first header build. Levels 1–5 each submit one state
        // message, and levels 3–5 also re-check friend state; for example, level 3 inserts ssjtwhy
        // and calls refreshFriendState.
        switch (value) {
            case 1:
                insertTpnMessage(userId, StringResourceIds.chu_bu_liao_jie_le_nkyck);
                break;
            case 2:
                insertTpnMessage(userId, StringResourceIds.hen_duo_gong_tong_hua_ti_nzsnkdt);
                break;
            case 3:
                insertTpnMessage(userId, StringResourceIds.guan_xi_fei_tong_yi_ban_ssjtwhy);
                refreshFriendState(userId);
                break;
            case 4:
                insertTpnMessage(userId, StringResourceIds.guan_xi_geng_jin_yi_bu_sszwtd);
                refreshFriendState(userId);
                break;
            case 5:
                insertTpnMessage(userId, StringResourceIds.qin_mi_du_wu_xing_gxfcmq);
                refreshFriendState(userId);
                break;
            default:
                break;
        }
    }

    /**
     * Skipped while the header is absent (intimacyView null). An intimacy or friend-state change
     * triggers the animated update.
     */
    protected void onUserConfigChanged(UserConfig oldConfig, UserConfig newConfig) {
        if (intimacyView != null) {
            if (oldConfig.getIntimacy() != newConfig.getIntimacy()
                    || oldConfig.getFriendsState() != newConfig.getFriendsState()) {
                updateIntimacy(newConfig, false);
            }
            // Shows the traceless tip once: only on a rise to exactly 1 while the stored count is
            // 0. For example 0→1 shows it, but 1→2 and a second 0→1 do not.
            if (oldConfig.getIntimacy() < newConfig.getIntimacy() && newConfig.getIntimacy() == 1
                    && SettingsManager.getInstance().getUserStore()
                    .getInt("SDKEY_FIRST_INTIMACY_TIP", 0) == 0) {//亲密度升级为一
                SettingsManager.getInstance().getUserStore().put("SDKEY_FIRST_INTIMACY_TIP",
                        Integer.valueOf(1));
                showTracelessTip();
            }
            chatAdapter.notifyDataSetChanged();
        }
    }

    //用户资料回调
    @Override
    protected void onUserDetailUpdated(UserDetail userDetail) {
        // The name label is refreshed only after initTitleBar has set itemViews.
        super.onUserDetailUpdated(userDetail);
        if (userDetail != null && itemViews != null) {
            AvatarBinder.loadFriendNameInto(userId, itemViews.label, userDetail.getName());
        }
    }

    /**
     * Set in initTitleBar; it is null before then.
     */
    private ItemViews itemViews;

    private void initTitleBar() {
        itemViews = getHeader();
        AvatarBinder.loadFriendNameInto(userId, itemViews.label, targetUser.getName());
        // Fully transparent, so the header background shows through the title bar.
        itemViews.container.setBackgroundColor(Color.parseColor("#00000000"));
        // The menu image is set even though the icon stays hidden.
        itemViews.rightIcon.setVisibility(View.GONE);
        itemViews.rightIcon.setImageResource(DrawableIds.ic_menu_selector);
    }

    /**
     * Returns true when the message is consumed. Any case that leaves handled false also passes
     * the message to super.handleMessage, and cases that return directly bypass super.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        boolean handled = false;
        switch (msg.what) {
            // Friend-request prompt. It never sets handled, so super also receives what 1 unless
            // the refuse flag returns false early.
            case 1:
                int type = msg.arg1;
                if (userConfig.getIsRefuseFriendRq() == 1) {
                    addFriendLayout.setVisibility(View.GONE);
                    return false;
                }
                if (type == 0) {//对方添加自己
                    if (intimacyTipPopup != null && intimacyTipPopup.isShowing()) {
                        intimacyTipPopup.dismiss();
                    }
                    addFriendLayout.setVisibility(View.VISIBLE);
                    topAddTip.setText(getString(StringResourceIds.qing_qiu_tian_jia_nwtdhy));
                    bottomAddTip.setText(StringResourceIds.shi_fou_jieshou_ta_de_tian_jia_qing_qiu);
                    addButton.setBackgroundResource(DrawableIds.btn_agree_friend_request);
                    cancelButton.setOnClickListener(new FriendRequestClickListener(this));
                } else {
                    // Non-friends hide the prompt. Friends see the send-request prompt only at
                    // intimacy 3 or more; otherwise the layout is left as it was.
                    if(userConfig.getFriendsState() == 0){
                        addFriendLayout.setVisibility(View.GONE);
                        break;
                    }
                    if (userConfig.getIntimacy() >= 3) {
                        if (intimacyTipPopup != null && intimacyTipPopup.isShowing()) {
                            intimacyTipPopup.dismiss();
                        }
                        addFriendLayout.setVisibility(View.VISIBLE);
                        topAddTip.setText(StringResourceIds.ta_he_ni_hai_bu_shi_mi_you);
                        bottomAddTip.setText(StringResourceIds.shi_fou_xiang_ta_fa_song_tjmyqq);
                        addButton.setBackgroundResource(DrawableIds.btn_add_friend_request);
                        cancelButton.setOnClickListener(new RefuseFriendClickListener(this));
                    }
                }
                break;
            case 2:
                // Re-enables input after the history load; arg1 1 marks the honey post content as
                // still to be sent.
                boolean isDraft = msg.arg1 == 1;
                draftPending = isDraft;
                inputBox.setInputable(true);
                handled = true;
                break;
            case 3:
                // obj must be a Boolean: true shows the report/forget bar and false hides it.
                boolean isEmpty = (Boolean) msg.obj;
                if (isEmpty) {
                    reportForgetLayout.setVisibility(View.VISIBLE);
                } else {
                    reportForgetLayout.setVisibility(View.GONE);
                }
                break;

            case 2006:
                // Returns without calling super, whatever the result.
                finishIfDeleted(msg.getData());
                return true;
            case 2015:
                handled = handleAddFriendResult(msg.getData());
                break;
            case 2018:
                handled = refreshFriendState(userId);
                break;
            case 2030://用户状态
                handled = reloadUserConfig();
                break;
            case 2056:
                handled = handleMessageClear(msg.getData());
                break;
            case 2065:
                // Hides the friend prompt, the report/forget bar and the free-call tip together.
                addFriendLayout.setVisibility(View.GONE);
                reportForgetLayout.setVisibility(View.GONE);
                if (intimacyTipPopup != null && intimacyTipPopup.isShowing()) {
                    intimacyTipPopup.dismiss();
                }
                break;
            case 2097:
                // Applies only to this peer. A blank path restores the default title background; a
                // path that fails to decode leaves the current image.
                if (msg.getData().getInt("KEY_USER_ID") == this.userId) {
                    String bgPath = msg.getData().getString("KEY_FILE_PATH");
                    if (StringUtils.isBlank(bgPath)) {
                        titleZoneBg.setBackgroundResource(DrawableIds.bg_message_title);
                    } else {
                        zoneBitmap = BitmapUtils.decodeFileRgb565(bgPath);
                        if (zoneBitmap != null) {
                            titleZoneBg.setImageBitmap(zoneBitmap);
                            Animation anim = AnimationUtils.loadAnimation(titleZoneBg.getContext(),
                                    android.R.anim.fade_in);
                            titleZoneBg.startAnimation(anim);
                        }
                    }
                }
                break;
            case 2081:
                if (msg.getData().getInt("KEY_USER_ID", 0) == this.userId) {
                    // The label's current text is passed as the fallback name; the message counts
                    // as handled even for other peers.
                    AvatarBinder.loadFriendNameInto(userId, itemViews.label, itemViews.label.getText().toString());
                }
                handled = true;
                break;
            case 2086:
                int deleteUserId = msg.getData().getInt("KEY_USER_ID");
                if (deleteUserId == this.userId) {
                    reportForgetLayout.setVisibility(View.GONE);
                }
                break;
            case 2098:
                // For another peer this returns true, so super never sees the message. The code
                // switch runs first and the state switch may then override its views.
                CallInfo callInfo = (CallInfo) bundle.getSerializable("KEY_CALL_INFO");
                if (callInfo.getUserId() == userId && voiceCallTimeLayout != null) {
                    currentCall = callInfo;
                    switch (callInfo.getCode()) {
                        case 7:
                        case 11:
                        case 105:
                            ViewUtils.setVisibilityIfChanged(voiceCallTimeLayout, View.VISIBLE);
                            callTipView.setText(StringResourceIds.deng_dai_yu_liao_chao_shi);
                            ViewUtils.setVisibilityIfChanged(callTimeView, View.GONE);
                            ViewUtils.setVisibilityIfChanged(voiceCallRequestLayout, View.GONE);
                            break;

                        default:
                            break;
                    }
                    switch (callInfo.getState()) {
                        // A pending deduction is shown once, for 50, when the call ends; then both
                        // call areas are hidden.
                        case 0:
                            if (honeyDeductPending) {
                                honeyDeductPending = false;
                                showMessageDialog(
                                        TipDialog.PROMPT_ICON_HONEY,
                                        getString(StringResourceIds.kou_chu_d_di_feng_m,
                                                Integer.valueOf(50)));
                                postDefaultDelayed();
                            }
                            ViewUtils.setVisibilityIfChanged(voiceCallTimeLayout, View.GONE);
                            ViewUtils.setVisibilityIfChanged(voiceCallRequestLayout, View.GONE);
                            break;
                        case 1:
                        case 5:
                            ViewUtils.setVisibilityIfChanged(voiceCallTimeLayout, View.VISIBLE);
                            callTipView.setText(StringResourceIds.deng_dai_dui_fang_yu_liao);
                            ViewUtils.setVisibilityIfChanged(callTimeView, View.GONE);
                            ViewUtils.setVisibilityIfChanged(voiceCallRequestLayout, View.GONE);
                            break;
                        case 2:
                            ViewUtils.setVisibilityIfChanged(voiceCallTimeLayout, View.GONE);
                            ViewUtils.setVisibilityIfChanged(voiceCallRequestLayout, View.GONE);
                            break;
                        case 3:
                            // For example, a duration from getDuration is formatted by TimeUtils
                            // and shown under the talking tip.
                            long duration = callInfo.getDuration();
                            ViewUtils.setVisibilityIfChanged(voiceCallTimeLayout, View.VISIBLE);
                            ViewUtils.setVisibilityIfChanged(callTimeView, View.VISIBLE);
                            ViewUtils.setVisibilityIfChanged(voiceCallRequestLayout, View.GONE);
                            callTipView.setText(StringResourceIds.ni_zheng_zai_yu_liao);
                            callTimeView.setText(TimeUtils.formatDuration(duration));
                            break;
                        case 4:
                            // State 4 shows a tip only for codes 5, 6 and 103; any other code
                            // leaves the views as they were.
                            switch (callInfo.getCode()) {
                                case 5:
                                    ViewUtils.setVisibilityIfChanged(callTimeView, View.GONE);
                                    ViewUtils.setVisibilityIfChanged(voiceCallRequestLayout, View.GONE);
                                    ViewUtils.setVisibilityIfChanged(voiceCallTimeLayout, View.VISIBLE);
                                    callTipView.setText(StringResourceIds.ju_jue_yu_liao);
                                    break;
                                case 6:
                                case 103:
                                    ViewUtils.setVisibilityIfChanged(callTimeView, View.GONE);
                                    ViewUtils.setVisibilityIfChanged(voiceCallRequestLayout, View.GONE);
                                    ViewUtils.setVisibilityIfChanged(voiceCallTimeLayout, View.VISIBLE);
                                    callTipView.setText(StringResourceIds.dui_fang_zheng_zai_yu_liao_zhong);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 6:
                            if (intimacyTipPopup != null && intimacyTipPopup.isShowing()) {
                                intimacyTipPopup.dismiss();
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    return true;
                }
                break;
            case 2090:
                // Dialogs are dismissed for every 2090, but only a reply for the own user while
                // awaitingHoney acts.
                dismissAllDialogs();
                if (msg.getData().getInt("KEY_USER_ID") == AccountManager.getInstance().getUserInfo().getUserId()) {
                    if (awaitingHoney) {
                        awaitingHoney = false;
                        UserHoney userHoney = (UserHoney) bundle.getSerializable("KEY_USERHONEY");
                        if (userHoney != null) {
                            LogUtils.debug(SingleMessageDetailAct.class.getSimpleName(), "收到蜂蜜值为多少" + userHoney.getHoney());
                            // 50 is the threshold: for example 50 starts the call and records
                            // MessageAct.callUserId, while 49 shows the low-honey warning. A null
                            // UserHoney shows the failure dialog.
                            if (userHoney.getHoney() >= 50) {
                                VoiceChatAct.startCall(getContext(), 0, userId);
                                MessageAct.callUserId = userId;
                            } else {
                                showLoadingDialogNow(TipDialog.PROMPT_ICON_WARNING, StringResourceIds.dang_qian_feng_mi_zhi_bz);
                                postDefaultDelayed();
                            }
                        } else {
                            showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.huo_qu_feng_mi_shi_bai);
                            postDefaultDelayed();
                        }
                    }
                }
                break;
            case 2092:
                // Only task 1000800 with result 0 sets the flag; a missing result defaults to -1
                // and is ignored.
                if (bundle.getInt("KEY_TASK_ID", 0) == 1000800 && bundle.getInt("KEY_RESULT", -1) == 0) {
                    honeyDeductPending = true;
                }
                break;
            case 2089:
                // For the own user, a non-zero task shows the honey dialog and returns true, while
                // a zero or null task returns false. Other users return true; no branch reaches
                // super.
                if (bundle.getInt("KEY_USER_ID") == AccountManager.getInstance().getUserInfo()
                        .getUserId()) {
                    HoneyTask task = (HoneyTask) bundle
                            .getSerializable("KEY_HONEYTASK");
                    if (task != null && task.getHoney() != 0) {
                        showMessageDialog(
                                TipDialog.PROMPT_ICON_HONEY,
                                getString(StringResourceIds.jia_feng_mi_zhi,
                                        Integer.valueOf(task.getHoney())));
                        postDefaultDelayed();
                        return true;
                    } else {
                        return false;
                    }
                }
                return true;
            case 2093:
                // Toggles the side menu only when obj is this class and arg1 matches this peer; it
                // is marked handled either way.
                if (SingleMessageDetailAct.class.equals(msg.obj)) {
                    if (userId == msg.arg1) {
                        toggle();
                    }
                }
                handled = true;
                break;
            default:
                break;
        }
        if (!handled) {
            return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * 消息清除
     */
    final void clearMessages() {
        // Captures the id so the runnable works on a fixed value.
        final int userId = this.userId;
        ThreadManager.getInstance().submit(new ClearMessageRunnable(this, userId));
    }

    /**
     * 消息清除处理
     */
    private boolean handleMessageClear(Bundle extras) {
        // For another peer it returns false. While paused, it clears at once without a dialog and
        // returns false, so super also runs.
        boolean handled = false;
        if (userId == extras.getInt("KEY_USER_ID", 0)) {
            if (isPaused()) {
                clearMessages();
            } else {
                // The dialog cannot be cancelled, so the user must confirm through
                // ConfirmClickListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(StringResourceIds.ti_shi);
                builder.setMessage(StringResourceIds.dui_fang_yi_xiao_hui_dang_qian_liao_tian);
                builder.setCancelable(false);
                builder.setPositiveButton(StringResourceIds.wo_zhi_dao_le, new ConfirmClickListener(this));
                builder.show();
                handled = true;
            }
        }
        return handled;
    }

    /**
     * 添加好友结果
     */
    private boolean handleAddFriendResult(Bundle extras) {
        // Result 0 and 1040003 both count as success, and a missing result (-1) counts as failure.
        // KEY_FRIEND_TYPE 0 shows the request-sent text, and any other value shows the added text.
        int result = extras.getInt("KEY_RESULT", -1);
        int uid = extras.getInt("KEY_FRIEND_TYPE");
        boolean handled = false;
        if (targetUser.getUserId() == extras.getInt("KEY_USER_ID")) {
            if (result != 0
                    && result != 1040003) {
                showLoadingDialog(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.tian_jia_shi_bai);
                postDefaultDelayed();
            } else {
                if (uid == 0) {//单向
                    showLoadingDialog(TipDialog.PROMPT_ICON_OK, StringResourceIds.hao_you_qing_qiu_yi_fa_cong);
                } else {//双向
                    showLoadingDialog(TipDialog.PROMPT_ICON_OK, StringResourceIds.tian_jia_cheng_gong);
                }
                postDefaultDelayed();
            }
            handled = true;
        }
        return handled;
    }

    private boolean reloadUserConfig() {
        boolean handled = false;
        // Compares with equals, so an identical reload neither swaps the config nor triggers
        // updates. The old config is passed on for the diff.
        UserConfig config = UserConfigManager.getInstance().getUserConfig(userId);
        if (config != null
                && config.getUserId() == userId
                && !config.equals(this.userConfig)) {
            UserConfig oldConfig = this.userConfig;
            this.userConfig = config;
            onUserConfigChanged(oldConfig, config);
            handled = true;
        }
        return handled;
    }

    /**
     * 刷新好友状态
     */
    private boolean refreshFriendState(int userId) {
        boolean handled = false;
        // Returns true only when a load was submitted, which requires the add button to exist and
        // be visible.
        if (addButton != null && addButton.getVisibility() == View.VISIBLE) {
            ThreadManager.getInstance().submit(
                    new FriendLoadHandler(this, getHandler(), userId));
            handled = true;
        }
        return handled;
    }

    private void loadPendingMessages() {
        ThreadManager.getInstance().submit(new PNLoadHandler(this, getHandler()));
    }

    @Override
    public JSONObject createAssistJson(int messageType) {
        // Adds ns=1 and ft=102 for type-102 chats. The first message while draftPending is set
        // replaces ns with 0 and adds nc and tid from the post.
        JSONObject json = super.createAssistJson(messageType);
        if (userConfig.getFromType() == 102) {
            try {
                json.put("ns", 1);
                json.put("ft", 102);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (draftPending) {
                // Cleared before the content is read, so blank content still uses up the flag and
                // leaves ns at 1.
                draftPending = false;
                try {
                    String nc = honeyPosted.getContent();
                    if (!StringUtils.isBlank(nc)) {
                        json.put("nc", nc);
                        json.put("ns", 0);
                        json.put("tid", honeyPosted.getThreadID());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

    /**
     * 构造一条待处理消息
     */
    PNMessage buildPNMessage(int userId, String content, long duration) {
        PNMessage message = new PNMessage();
        message.setDirection((short) 1);
        message.setIntId(userId);
        message.setSmsType((short) 1);
        message.setMediaType(-10001);
        message.setContent(content);
        message.setAssist("");
        try {
            message.setSmsId(ServiceClient.getInstance().getDataService().nextSmsId());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        message.setShortMessageType(-10001);
        message.setGroupId(String.valueOf(userId));
        message.setTimeStamp(duration);
        return message;
    }

    /**
     * 添加布局监听
     */
    private void addLayoutListener() {
        // Waits for the message list's layout before the intimacy help is placed.
        messageList.getViewTreeObserver().addOnGlobalLayoutListener(
                new IntimacyTipLayoutListener(this));
    }

    /**
     * 显示痕迹有无提示
     */
    private void showTracelessTip() {
        // Full-screen, non-focusable popup that closes when its view is tapped; the soft keyboard
        // is hidden behind it.
        View view = LayoutInflater.from(this).inflate(LayoutResIds.view_test_traceless, null);
        PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        view.setOnClickListener(new ChatPopupDismissListener(this, popupWindow));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new TransparentDrawable());
        popupWindow.showAtLocation((View) findViewById(ViewIds.root_view), Gravity.NO_GRAVITY, 0, 0);
        popupWindow.update();
        DeviceUtils.hideSoftInput(this);
    }

    /**
     * 增加一条待发的状态消息
     *
     * @param userId     对方UID
     * @param msgStateId 状态消息id
     */
    public void insertTpnMessage(int userId, int msgStateId) {
        // The insert runs on a worker thread.
        ThreadManager.getInstance().submit(new TpnMessageInsertTask(this, userId, msgStateId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Request code 2 finishes the chat on RESULT_OK; every result still reaches super.
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    this.finish();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    final void loadChatHistory() {
        ThreadManager.getInstance().submit(new ChatLoadTask(this));
    }

    @Override
    protected void onDestroy() {
        // The bitmap is recycled before super.onDestroy, because the activity's views no longer
        // need it after this point.
        if (zoneBitmap != null) {
            zoneBitmap.recycle();
        }
        super.onDestroy();
    }

    private void loadZoneBackground() {
        ThreadManager.getInstance().submit(new ZoneBackgroundLoader(this, this));
    }

    final void showForgetConfirm() {
        // Only the positive button acts; cancel just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(StringResourceIds.ti_shi);
        builder.setMessage(StringResourceIds.yi_wang_ta_qin_mi_du_hg0ltjljcsfsjzqc);
        builder.setNegativeButton(StringResourceIds.qu_xiao, null);
        builder.setPositiveButton(StringResourceIds.que_ding, new FinishDialogClickListener(this));
        builder.show();
    }

    /**
     * 根据返回结果判断是否退出
     */
    private void finishIfDeleted(Bundle extras) {
        // Finishes only for this peer with result 0; a missing result defaults to -1 and keeps the
        // chat open.
        int uid = extras.getInt("KEY_USER_ID", 0);
        int result = extras.getInt("KEY_RESULT", -1);
        if (uid == userId && result == 0) {
            finish();
        }
    }

    @Override
    public boolean onClick(EMsgExtraFunctions func, View v) {
        boolean handled = true;
        switch (func) {
            case CALL:
                try {
                    if (ServiceClient.getInstance().getDataService() != null && ServiceClient.getInstance().getDataService().isConnected()) {
                        // The peer's client version must be 0 or at least 6035; otherwise the
                        // low-version dialog is shown.
                        if (targetUser.getClientVersion() == 0 || targetUser.getClientVersion() >= 6035) {
                            if (ServiceClient.getInstance().getDataService() != null && ServiceClient.getInstance().getDataService().isInCall()) {
                                // During a call, only a call in state 2 with this same peer is
                                // rejoined with mode 1; any other call shows a toast.
                                if (currentCall != null && currentCall.getState() == 2
                                        && currentCall.getUserId() == userId) {
                                    VoiceChatAct.startCall(this, 1, userId);
                                } else {
                                    Toast.makeText(getContext(), StringResourceIds.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Friends need intimacy of at least 1 and a remaining call count;
                                // non-friends are called directly.
                                if (userConfig.getFriendsState() != 0) {
                                    if (userConfig.getIntimacy() < 1) {
                                        sendErrorResource(StringResourceIds.qin_mi_du_ling_xing_bnjxth);
                                    } else {
                                        if (userConfig.getCallCount() > 0) {
                                            VoiceChatAct.startCall(getContext(), 0, userId);
                                        } else {
                                            sendErrorResource(StringResourceIds.tong_hua_ci_shu_yi_yong_wan_nkytsqmd);
                                        }
                                    }
                                } else {
                                    VoiceChatAct.startCall(getContext(), 0, userId);
                                }
                                // Cleared after any attempt made while not in a call, even one
                                // that was rejected, and the red tip is hidden in both function
                                // view holders.
                                if (SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_FIRST_VOICE_CALL", true)) {
                                    SettingsManager.getInstance().getUserStore().put("SDKEY_FIRST_VOICE_CALL",
                                            Boolean.valueOf(false));
                                    inputBox.getFunctionViewHolder(func, true).redTipView.setVisibility(View.GONE);
                                    inputBox.getFunctionViewHolder(func, false).redTipView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            showLowVersionDialog();
                        }
                    } else {
                        sendErrorResource(StringResourceIds.dang_qian_wang_luo_bu_ky);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case PHOTO:
                // Photos and album images are blocked below intimacy 1; otherwise false hands the
                // click back to the input box.
                if (userConfig.getIntimacy() < 1) {
                    sendErrorResource(StringResourceIds.qin_mi_du_ling_xing_bnfstp);
                } else {
                    handled = false;
                }
                break;
            case ALBUM:
                if (userConfig.getIntimacy() < 1) {
                    sendErrorResource(StringResourceIds.qin_mi_du_ling_xing_bnfstp);
                } else {
                    handled = false;
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    private final void showLowVersionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(StringResourceIds.ti_shi);
        builder.setMessage(StringResourceIds.dui_fang_ban_ben_guo_di_bzcylgnkqtxtsjb);
        builder.setNegativeButton(StringResourceIds.qu_xiao, null);
        // Confirming runs InviteDialogClickListener.
        builder.setPositiveButton(StringResourceIds.que_ding, new InviteDialogClickListener(this));
        builder.show();
    }

    private HeartGuide heartGuide;

    /**
     * Created on first use and reused afterwards.
     */
    HeartGuide getHeartGuide() {
        if (heartGuide == null) {
            heartGuide = new HeartGuide(this);
        }
        return heartGuide;
    }

    /**
     * Shows the intimacy help popup over the chat.
     */
    void showHeartGuide() {
        // Runs the layout listener at once, without waiting for a layout pass.
        new IntimacyTipLayoutListener(this).onGlobalLayout();
    }

    private void addTipLayoutListener(final int imgResId) {
        // Registers a first-chat tip listener on the input box's view tree, passing the image
        // resource to show.
        inputBox.getViewTreeObserver().addOnGlobalLayoutListener(new FirstChatTipLayoutListener(this, imgResId));
    }

    /**
     * 添加好友更新免费通话界面
     */
    private void updateIntimacyTip() {
        // The tip applies to friends at intimacy 1 or below while the friend prompt is hidden; in
        // every other case it is dismissed.
        if (userConfig.getFriendsState() != 0
                && !ViewUtils.isVisible(addFriendLayout)
                && userConfig.getIntimacy() <= 1) {//亲密度一以下
            if (intimacyTipPopup == null) {
                View intimacyTipView = View.inflate(this, LayoutResIds.view_one_intimacy_call_tip, null);
                intimacyTipText = (TextView) intimacyTipView.findViewById(ViewIds.one_intimacy_call_tip);
                // Created once, 50 dp tall, not touchable outside and not focusable; tapping it
                // starts the voice-call flow with a toast alert.
                intimacyTipPopup = new PopupWindow(intimacyTipView, LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(getContext(), 50.0F), true);
                intimacyTipPopup.setOutsideTouchable(false);
                intimacyTipPopup.setFocusable(false);
                intimacyTipPopup.setBackgroundDrawable(new TransparentDrawable());
                intimacyTipPopup.update();
                intimacyTipView.setOnClickListener(new ChatVoiceCallClickListener(this).withAlert(ExtendOnClickListener.EAlertType.TOAST, getContext()));
            }

            // Shown below the title bar only when calls remain, but the count text is refreshed on
            // every call.
            if (!intimacyTipPopup.isShowing() && userConfig.getCallCount() > 0) {
                intimacyTipPopup.showAsDropDown(itemViews.container);
            }
            intimacyTipText.setText(getString(StringResourceIds.ni_xian_zai_you_ci_mian_fei_tong_hua_ji_hui, Integer.valueOf(userConfig.getCallCount())));
        } else {
            if (intimacyTipPopup != null && intimacyTipPopup.isShowing()) {
                intimacyTipPopup.dismiss();
            }
        }
    }
}
