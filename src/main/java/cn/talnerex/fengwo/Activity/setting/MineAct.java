/*
 * Drives the user's personal page: profile name, number, avatar and level, binding icons, friend
 * and publish counts, a honey total and a once-per-day collect button. Taps go to listener objects
 * that take this fragment. Results from background tasks and network requests come back through
 * onMessage, keyed by the codes passed to watchMessages. While the fragment is paused, several
 * updates only set a bit in stateFlags instead of touching the views. The view tree is inflated
 * once and reused, and each resume reloads the honey data and posts a refresh.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseFragment;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.custom_view.MineComplexButton;
import cn.talnerex.fengwo.custom_view.MineComplexButtonHolder;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.HoneyTask;
import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.model.UserHoney;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.DotTipState;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;
import cn.talnerex.fengwo.service.operation.NetworkMonitor;
import cn.talnerex.fengwo.utils.DeviceUtils;
import cn.talnerex.fengwo.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MineAct extends BaseFragment {
    /**
     * Bit set in stateFlags when a profile refresh is put off because the fragment is paused.
     */
    private final int flagOne = 0x00000001;
    /**
     * Bit set in stateFlags when an album-count request is put off because the fragment is paused.
     */
    private final int flagTwo = 0x00000002;


    /**
     * Honey data read by updateHoney; while it is null that method changes nothing.
     */
    UserHoney userHoney;

    /**
     * Set in onCreate; 0 means the account manager had no user, in which case the last logged-in
     * id from the store is used.
     */
    int userId = 0;
    /**
     * Starts with the low twenty bits set, so hasState reports flagOne, flagTwo, 0x8 and 0x10 as
     * set from the start; onMessage only ever ORs bits in.
     */
    int stateFlags = 0x000FFFFF; //Only for fragment lifecycle


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userId = AccountManager.getInstance().getUserInfo().getUserId();
        if(userId == 0) {
            userId = SettingsManager.getInstance().getUserStore().getInt("SDKEY_LAST_LOGIN_USER_ID");
        }
    }




    private final void registerMessages() {
        // Every code above 2000 that onMessage switches on is listed here, since unlisted codes
        // never reach it; 2091 is listed as well but only reaches the default branch. This runs on
        // every onCreateView call.
        watchMessages(2027, 2001, 2036, 2003, 2022, 2006, 2008, 2048, 2018, 2059, 2067, 2012, 2068, 2049, 2058,
                2091, 2095, 2092);
    }

    /**
     * Cached across onCreateView calls so the fragment keeps its views and listeners when its view
     * is recreated.
     */
    private View rootView;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        registerMessages();
        // Inflation and initViews happen only the first time; later calls pass the same tree to
        // detachFromParent and return it.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutResIds.activity_mine, container, false);
            initViews(rootView);
            // A stored publish count other than the -1 default schedules MineRefreshTask on the
            // title view's queue, so it runs after this creation pass finishes rather than inside
            // it.
            if (SettingsManager.getInstance().getUserStore().getInt("KEY_PUBLISH_COUNT", -1) != -1) {
                privateTalkHolder.titleView.post(new MineRefreshTask(this));
            }
        }
        // The channel-id request is submitted on every onCreateView, not only on the first
        // inflation.
        NetworkMonitor.getInstance().submit(true, 65537,
                RemoteApi.getChannelIdsUrl(null, new int[]{4, 5}), null, null);

        return detachFromParent(rootView);
    }

    @Override
    public void onResume() {
        // Each resume resends the account password, restarts the honey load and posts
        // MineRefreshRunnable to the main handler; that runnable runs only after this method,
        // including super.onResume, has returned.
        ServiceClient.getInstance().sendPasswordUpdate(AccountManager.getInstance().getUserInfo().getPassword());
        requestUserInfo(userId);
        HandlerManager.getMainHandler().post(new MineRefreshRunnable(this));
        super.onResume();
    }

    final boolean hasState(int flag) {
        // A flag counts as present only when all of its bits are set; for example, with stateFlags
        // 0x1, hasState(0x3) is false.
        return (stateFlags&flag) == flag;
    }

    private void initViews(View rootView) {
        ItemViews headerView = getBaseAct().bindHeader(rootView);
        headerView.leftButton.setVisibility(View.GONE);
        headerView.label.setText(StringResourceIds.wo_de);
        bindPhoneIcon = (ImageView) rootView.findViewById(ViewIds.bind_phone_state);
        bindQqIcon = (ImageView) rootView.findViewById(ViewIds.bind_qq_state);
        bindSinaIcon = (ImageView) rootView.findViewById(ViewIds.bind_sina_state);

        RelativeLayout userInfoLayout = (RelativeLayout) rootView.findViewById(ViewIds.mine_profile_layout);
        avatarView = (SimpleAsyncImageView) rootView.findViewById(ViewIds.mine_profile_item_avatar);
        nameView = (TextView) rootView.findViewById(ViewIds.mine_profile_data_name);
        numberView = (TextView) rootView.findViewById(ViewIds.mine_profile_data_number);

        settingNewIcon = (ImageView) rootView.findViewById(ViewIds.setting_new_icon);
        // The settings dot is only ever made visible here; otherwise it keeps its layout
        // visibility until message 2095 recomputes it.
        if(DotTipState.hasTipFlag(16)) {
            settingNewIcon.setVisibility(View.VISIBLE);
        }
        levelView = (TextView) rootView.findViewById(ViewIds.tv_level);
        // Shows "Lv 0" until updateHoney supplies the loaded level.
        setLevelText(0);
        userInfoLayout.setOnClickListener(new PublishClickListener(this));

        MineComplexButton friends = (MineComplexButton) rootView.findViewById(ViewIds.complex_friends);
        friendsHolder = friends.getHolder();
        friendsHolder.container.setOnClickListener(new FriendClickListener(this));

        MineComplexButton privateTalk = (MineComplexButton) rootView.findViewById(ViewIds.complex_private_talk_publish);
        privateTalkHolder = privateTalk.getHolder();
        privateTalkHolder.subtitleView.setText(StringResourceIds.qiao_qiao_hua);
        privateTalkHolder.container.setOnClickListener(new MyPublishTypeAClickListener(this));

        MineComplexButton albumPicture = (MineComplexButton) rootView.findViewById(ViewIds.complex_album_picture_publish);
        albumHolder = albumPicture.getHolder();
        albumHolder.subtitleView.setText(StringResourceIds.si_fang_zhao);
        albumHolder.container.setOnClickListener(new MyPublishTypeBClickListener(this));

        honeyTipIcon = (ImageView) rootView.findViewById(ViewIds.get_honey_tip);

        getHoneyButton = (TextView) rootView.findViewById(ViewIds.get_honey);
        // The collect listener is wrapped so it reports through a toast that uses the application
        // context.
        getHoneyButton.setOnClickListener(new HoneyCollectClickListener(this).withAlert(ExtendOnClickListener.EAlertType.TOAST, getAppContext()));
        try {
            boolean flag;
            // Server time is multiplied by 1000 because the date formatter reads a Number as
            // milliseconds since the epoch. The yyyyMMdd day key is then compared with the day
            // stored under SDKEY_DAILY_QUEST, so the button is enabled only when no collection has
            // been recorded for the current server day.
            long dateTime = ServiceClient.getInstance().getDataService().getServerTime()*1000L;
            String currDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(dateTime);
            // the honey can be collected once per day
            if(!currDate.equals(SettingsManager.getInstance().getUserStore().getString("SDKEY_DAILY_QUEST", ""))) {
                flag = true;
            } else {
                flag = false;
            }

            getHoneyButton.setEnabled(flag);
            // The enabled look uses orange text, a pressable background, no padding, and a visible
            // tip icon with tip 64; the other branch gives the same collected look that onMessage
            // applies after a collect.
            if(flag) {
                getHoneyButton.setTextColor(Color.parseColor("#ff8a0d"));
                getHoneyButton.setBackgroundResource(DrawableIds.bg_get_honey_selector);
                getHoneyButton.setPadding(0, 0, 0, 0);
                getHoneyButton.setText(StringResourceIds.cai_mi);
                honeyTipIcon.setVisibility(View.VISIBLE);
                DotTipState.showTip64();
            } else {
                getHoneyButton.setTextColor(Color.parseColor("#fcdfa5"));
                getHoneyButton.setBackgroundResource(DrawableIds.bg_get_honey_can_not_press);
                getHoneyButton.setPadding(DeviceUtils.dpToPx(getAppContext(), 4.0F), 0,
                        DeviceUtils.dpToPx(getAppContext(), 4.0F), 0);
                getHoneyButton.setText(StringResourceIds.yi_cai_mi);
                honeyTipIcon.setVisibility(View.GONE);
                DotTipState.hideTip64();
            }
        } catch (RemoteException e) {
            // If the server time cannot be read, the button and tip icons keep their layout
            // defaults.
            e.printStackTrace();
        }

        MineComplexButton honey = (MineComplexButton) rootView.findViewById(ViewIds.complex_honey);
        honeyHolder = honey.getHolder();
        ViewGroup.LayoutParams layoutParams = honeyHolder.countView.getLayoutParams();
        // The count badge is resized to an 8dp square and given a red-dot background, so it serves
        // as a marker; its visibility follows DotTipState.hasAnyTipFlag for 32 and 64.
        layoutParams.width = layoutParams.height = DeviceUtils.dpToPx(getAppContext(), 8.0F);
        honeyHolder.countView.setLayoutParams(layoutParams);
        honeyHolder.countView.setBackgroundResource(DrawableIds.red_dot);

        ViewUtils.setVisibilityIfChanged(honeyHolder.countView, DotTipState.hasAnyTipFlag(new int[]{32, 64}) ? View.VISIBLE : View.INVISIBLE);

        honeyHolder.subtitleView.setText(StringResourceIds.feng_mi);
        honeyHolder.container.setOnClickListener(new MyHoneyClickListener(this));

        View account = rootView.findViewById(ViewIds.account);
        account.setOnClickListener(new MyAccountClickListener(this));

        View inviteFriends = rootView.findViewById(ViewIds.invite_friends);
        inviteFriends.setOnClickListener(new InviteFriendsClickListener(this));

        View setting = rootView.findViewById(ViewIds.setting);
        setting.setOnClickListener(new SettingClickListener(this));
    }

    private ImageView bindPhoneIcon;
    private ImageView bindSinaIcon;
    private ImageView bindQqIcon;
    private SimpleAsyncImageView avatarView;
    private TextView nameView;
    private TextView numberView;
    private TextView levelView;
    ImageView settingNewIcon;

    private MineComplexButtonHolder friendsHolder;
    private MineComplexButtonHolder privateTalkHolder;
    private MineComplexButtonHolder albumHolder;
    private MineComplexButtonHolder honeyHolder;

    private TextView getHoneyButton;
    private ImageView honeyTipIcon;

    /**
     * Names longer than this many characters are cut short in updateProfile.
     */
    private int maxNameLength = 7;

    private void setLevelText(int level) {
        // A level of 5 becomes "Lv 5".
        String levelStr = "Lv " + level;
        levelView.setText(levelStr);
    }

    /**
     * Each icon gets its bound or unbound drawable depending on whether the matching account field
     * is empty; TextUtils.isEmpty treats null as empty.
     */
    final void updateBindState() {
        MasterInfo userInfo = AccountManager.getInstance().getUserInfo();
        String phoneNumber = userInfo.getPhoneNumber();
        String sinaId = userInfo.getSinaUid();
        String tencentUid = userInfo.getTencentUid();

        if(TextUtils.isEmpty(phoneNumber)) {
            bindPhoneIcon.setBackgroundResource(DrawableIds.phone_no_bind);
        } else {
            bindPhoneIcon.setBackgroundResource(DrawableIds.phone_bind);
        }

        if(TextUtils.isEmpty(sinaId)) {
            bindSinaIcon.setBackgroundResource(DrawableIds.sina_no_bind);
        } else {
            bindSinaIcon.setBackgroundResource(DrawableIds.sina_bind);
        }

        if(TextUtils.isEmpty(tencentUid)) {
            bindQqIcon.setBackgroundResource(DrawableIds.qq_no_bind);
        } else {
            bindQqIcon.setBackgroundResource(DrawableIds.qq_bind);
        }
    }

    final void updateProfile() {
        numberView.setText(getString(StringResourceIds.feng_wo_hao, userId));
        String name = UserDetailManager.getInstance().getUserDetail(this.userId).getName();
        // A 10-character name keeps its first 7 characters plus "...", while a name of exactly 7
        // characters is shown whole.
        if(name.length() > maxNameLength) {
            String namePre = name.substring(0, maxNameLength);
            String tempName = new StringBuffer().append(namePre).append("...").toString();
            nameView.setText(tempName);
        } else {
            nameView.setText(name);
        }

        // The avatar task gets this userId and the large default avatar id computed for that same
        // userId.
        avatarView.setImageLoadTask(new AvatarLoadTask(userId,
                AvatarLoadTask.getDefaultAvatarId(userId, AvatarLoadTask.DefaultAvatar.LARGE), 2.1474836E9F));
    }


    private void requestUserInfo(int userId) {
        // The load runs on ThreadManager, and this fragment is passed as both constructor
        // arguments.
        ThreadManager.getInstance().submit(new LoadUserHoneyTask(this, this));
    }

    final void updateHoney() {
        // Until the honey load fills userHoney, nothing changes here and the level stays at 0.
        if(userHoney != null) {
            honeyHolder.titleView.setText(String.valueOf(userHoney.getHoney()));
            setLevelText(userHoney.getLevel());
        }
    }

    final void updateCounts() {
        // -1 marks a missing value; any count of 0 or more replaces the title, while a missing key
        // leaves the old text.
        final int mPrivateCount = SettingsManager.getInstance().getUserStore().getInt("SDKEY_PUBLISH_PRIVATE_TALK_COUNT", -1/*-1 means null*/);
        if (mPrivateCount >= 0) {
            privateTalkHolder.titleView.setText(String.valueOf(mPrivateCount));
        }

        final int mAlbumCount = SettingsManager.getInstance().getUserStore().getInt("SDKEY_PUBLISH_ALBUM_PICTURE_COUNT", -1/*-1 means null*/);
        if (mAlbumCount >= 0) {
            albumHolder.titleView.setText(String.valueOf(mAlbumCount));
        }
    }

    /**
     * Both count loads run on ThreadManager and report back through this fragment's handler.
     */
    final void requestPrivateCount() {
        ThreadManager.getInstance().submit(new LoadNewFriendCountTask(this, getHandler()));
    }
    final void requestAlbumCount() {
        ThreadManager.getInstance().submit(new LoadFriendCountTask(this, getHandler()));
    }



    @Override
    protected boolean onMessage(Message msg) {
        // Cases that return directly report the message as handled; cases that break (2027, 2067,
        // 2048, 2049, 2058, 2059, 2068, 2092) and unlisted codes fall through to return false,
        // even after acting.
        Bundle data = msg.getData();
        switch (msg.what) {
            // Codes 1 and 2 carry their count in arg1.
            case 1:
                friendsHolder.titleView.setText(String.valueOf(msg.arg1));
                return true;

            case 2:
                // The badge shows only for a positive count; 0 or less hides it with INVISIBLE,
                // which keeps its space in the layout.
                if (msg.arg1 > 0) {
                    friendsHolder.countView.setText(String.valueOf(msg.arg1));
                    ViewUtils.setVisibilityIfChanged(friendsHolder.countView, View.VISIBLE);
                } else {
                    ViewUtils.setVisibilityIfChanged(friendsHolder.countView, View.INVISIBLE);
                }
                return true;

            case 2001: {
                final int status = data.getInt("KEY_RESULT", -1);
                final int loadedUserId = data.getInt("KEY_USER_ID", 0);
                // userId changes only on status 0 with a nonzero id; a missing KEY_RESULT defaults
                // to -1 and leaves everything unchanged.
                if (loadedUserId != 0 && status == 0) {
                    this.userId = loadedUserId;
                    // While paused, the refresh is only recorded as flagOne instead of touching
                    // the views.
                    if (isPaused()) {
                        stateFlags |= flagOne;
                    } else {
                        updateProfile();
                    }

                }
                return true;
            }

            case 2003:
                // getInt without a default gives 0 for a missing key, which matches only when the
                // account id is also 0.
                if (data.getInt("KEY_USER_ID") == AccountManager.getInstance().getUserInfo().getUserId()) {
                    if (isPaused()) {
                        stateFlags |= flagOne;
                    } else {
                        updateProfile();
                    }
                }
                return true;

            case 2006:
            case 2008:
            case 2012:
            case 2022:
                // The private count is requested even while paused; only the album request is put
                // off, through flagTwo.
                requestPrivateCount();
                if (isPaused()) {
                    stateFlags |= flagTwo;
                } else {
                    requestAlbumCount();
                }
                return true;

            case 2018:
                requestPrivateCount();
                return true;

            case 2027:
            case 2067:
                NetworkMonitor.getInstance().submit(true, 65537,
                        RemoteApi.getChannelIdsUrl(null, new int[]{4, 5}), null, null);
                break;

            case 2036: {
                final int flag = data.getInt("KEY_FLAG");
                // Only flag 257 refreshes the profile; any other flag is ignored but still
                // reported as handled.
                switch (flag) {
                    case 257:
                        if (isPaused()) {
                            stateFlags |= flagOne;
                        } else {
                            updateProfile();
                        }
                        break;
                    default:
                }
                return true;
            }

            case 2048:
                if (isPaused()) {
                    // Bit 0x8 records an updateCounts call put off while paused.
                    stateFlags |= 0x00000008;
                } else {
                    updateCounts();
                }
                break;

            case 2049:
            case 2058:
                if (isPaused()) {
                    // Bit 0x10 records an updateBindState call put off while paused.
                    stateFlags |= 0x00000010;
                } else {
                    updateBindState();
                }
                break;

            case 2059:
            case 2068:
                requestPrivateCount();
                break;

            // Only task 1000100 is handled, and each of its branches first closes the base
            // activity's open dialogs.
            case 2092:
                //领蜜回调
                if(data.getInt("KEY_TASK_ID", 0) == 1000100) {
                    getBaseAct().dismissAllDialogs();
                    final int icon = TipDialog.PROMPT_ICON_FAILED;

                    final int status = data.getInt("KEY_RESULT", -1);

                    // Any status other than 0 or 1020027 counts as failure: a failed-icon dialog
                    // is shown, the day is not recorded, and the button keeps its current state.
                    if (status != 0 && status != 1020027) {
                        getBaseAct().showLoadingDialogNow(icon, StringResourceIds.cai_mi_shi_bai);
                        getBaseAct().postDefaultDelayed();
                        break;
                    }

                    // Both 0 and 1020027 store the current server day under SDKEY_DAILY_QUEST and
                    // switch the button to its collected look, matching the check in initViews.
                    try {
                        long currentTime = ServiceClient.getInstance().getDataService().getServerTime()*1000L;
                        String dateTime = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(currentTime);
                        SettingsManager.getInstance().getUserStore().put("SDKEY_DAILY_QUEST", dateTime);
                        getHoneyButton.setEnabled(false);
                        getHoneyButton.setBackgroundResource(DrawableIds.bg_get_honey_can_not_press);
                        getHoneyButton.setPadding(DeviceUtils.dpToPx(getAppContext(), 4.0F), 0,
                                DeviceUtils.dpToPx(getAppContext(), 4.0F), 0);
                        getHoneyButton.setTextColor(Color.parseColor("#fcdfa5"));
                        getHoneyButton.setText(StringResourceIds.yi_cai_mi);
                        honeyTipIcon.setVisibility(View.GONE);
                        DotTipState.hideTip64();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                    // Status 0 updates the honey title from the returned UserHoney and shows the
                    // amount from the HoneyTask; 1020027 shows a warning dialog instead.
                    if (status == 0) {
                        HoneyTask task = (HoneyTask) data.getSerializable("KEY_HONEYTASK");
                        UserHoney userHoney = (UserHoney) data.getSerializable("KEY_USERHONEY");
                        if (userHoney != null) {
                            honeyHolder.titleView.setText(String.valueOf(userHoney.getHoney()));
                        }

                        getBaseAct().showMessageDialog(TipDialog.PROMPT_ICON_HONEY,
                                getString(StringResourceIds.gong_xi_ni_cai_dao_dfmfxgpy, task.getHoney()));
                        getBaseAct().postDefaultDelayed();
                    } else {
                        getBaseAct().showLoadingDialogNow(TipDialog.PROMPT_ICON_WARNING, StringResourceIds.ni_jing_tian_yi_jing_cai_guo_mi_l);
                        getBaseAct().postDefaultDelayed();
                    }
                }
                break;

            case 2095:
                // The holders and the settings icon are assigned only in initViews, so these
                // checks skip the update until the views exist.
                if(honeyHolder != null) {
                    ViewUtils.setVisibilityIfChanged(honeyHolder.countView, DotTipState.hasAnyTipFlag(new int[]{32, 64}) ? View.VISIBLE : View.INVISIBLE);
                }
                if(settingNewIcon != null) {
                    ViewUtils.setVisibilityIfChanged(settingNewIcon, DotTipState.hasTipFlag(16) ? View.VISIBLE : View.INVISIBLE);
                }
                return true;

            default:
                break;
        }
        return false;
    }
}
