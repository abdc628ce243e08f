/*
 * Hosts the app's bottom tab bar: a FragmentTabHost with four fragment tabs plus a separate
 * publish button, each drawn by a TabHostButton stored in tabButtons under its target class's
 * simple name. On creation it can verify login, account completeness and client version, and it
 * may redirect to another screen and finish. Otherwise it selects a tab, applies intent extras
 * such as opening a chat, and starts the badge and count refreshes. Afterwards handleMessage
 * reacts to the registered message ids by refreshing counts, switching tabs, showing update
 * dialogs or honey animations. Work that arrives while paused is parked in pendingTabIndex or
 * pendingVersion and replayed in onResume.
 */
package cn.talnerex.fengwo.Activity.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.find.ChannelFragment;
import cn.talnerex.fengwo.Activity.find.FindAct;
import cn.talnerex.fengwo.Activity.find.PublishEntryAct;
import cn.talnerex.fengwo.Activity.message.AssistantMessageDetailAct;
import cn.talnerex.fengwo.Activity.message.MessageAct;
import cn.talnerex.fengwo.Activity.message.SingleMessageDetailAct;
import cn.talnerex.fengwo.Activity.setting.EditPasswordAct;
import cn.talnerex.fengwo.Activity.setting.MineAct;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.custom_view.TabHostButton;
import cn.talnerex.fengwo.model.HoneyTask;
import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.model.UserHoney;
import cn.talnerex.fengwo.model.Version;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ActivityStack;
import cn.talnerex.fengwo.service.AppVersion;
import cn.talnerex.fengwo.service.AutoLoginManager;
import cn.talnerex.fengwo.service.DotTipState;
import cn.talnerex.fengwo.service.NotificationStarter;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.service.operation.NetworkMonitor;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;
import cn.talnerex.fengwo.utils.DeviceUtils;
import cn.talnerex.fengwo.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class TabHostAct extends BaseAct {
    AlertDialog dialog;
    private FragmentTabHost tabHost;
    TabHostButton tabButton;

    /**
     * Update info received while paused; onResume shows the dialog with a clone of it and then
     * clears it.
     */
    private Version pendingVersion;
    /**
     * Honey count read from the user store in checkUserInfo; -1 means unknown, and then message
     * 2090 never raises tip 32.
     */
    private int myHoneyNum;
    /**
     * Keys are the target class's simple name (a String), so lookups must go through getTabButton
     * rather than using the Class itself.
     */
    Map<Object, TabHostButton> tabButtons = new HashMap<>();
    /**
     * Has two roles: during initTabs it is the running index handed to each added tab, starting at
     * 0; afterwards -1 means nothing pending, and any other value is a tab that onResume selects
     * once.
     */
    private int pendingTabIndex = 0;
    /**
     * Set in onPause and cleared in onResume before super is called; isPaused reports it so
     * handlers can defer UI work.
     */
    private boolean paused2 = false;
    /**
     * Set when a KEY_CHECK start finds the data service offline; a later successful message 2001
     * runs the deferred user checks once and clears it.
     */
    private boolean needsUserSetup = false;
    /**
     * Tag of the tab that was current just before the last selectTab call.
     */
    String currentTabTag = "";
    /**
     * Wall-clock time of the last public-account task submission, compared in refreshIfStale.
     */
    private long lastSyncTime = 0;
    long lastTimestamp = 0;

    /**
     * Cleared the first time a changed honey count raises tip 32, so that tip is raised at most
     * once per activity instance.
     */
    private boolean honeyNotified = true;

    /**
     * Throttles the onResume call to once per hour; starting at 0 makes the first resume always
     * run it.
     */
    private long lastStatsTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_host);

        // handleIntent runs only if initRootLayers did not redirect and finish; checkDailyQuest
        // runs in both cases.
        if (initRootLayers()) {
            handleIntent(getIntent());
        }
        checkDailyQuest();
    }

    @Override
    protected boolean isTouchCloseEnabled() {
        return false;
    }



    /**
     * 检查登录状态并初始化标签页
     *@return 是否继续处理启动意图
     */
    private boolean initRootLayers() {
        // KEY_CHECK is set by start(context, true); with it, login state is verified, and without
        // it only the update check runs and auto login is enabled.
        if (getIntent().getBooleanExtra("KEY_CHECK", false)) {
            boolean online = false;
            try {
                // A failing service call leaves online false, so user setup waits for message
                // 2001.
                online = ServiceClient.getInstance().getDataService().isConnected();
            } catch (Exception ignored) {
            }

            MasterInfo masterInfo = AccountManager.getInstance().getUserInfo();
            if (StringUtils.isBlank(masterInfo.getAuthKey())) {
                ServiceClient.getInstance().queryTable("TMasterInfo", new TabHostMasterInfoCallback(this, masterInfo));
            }
            // The auth key is checked again after the query call; if it is still blank, the user
            // is sent to MainAct and this activity finishes.
            if (StringUtils.isBlank(masterInfo.getAuthKey())) {
                MainAct.launch(getContext(), true, false);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                return false;
            }
            // When online, checkUserInfo may redirect and finish, returning false; otherwise the
            // update check runs unless a forced update is already pending.
            if (online) {
                if (!checkUserInfo()) {
                    return false;
                } else if (!AppVersion.needsForcedUpdate()) {
                    AppVersion.checkUpdate("TabHostAct");
                }
                NetworkMonitor.getInstance().start();
            } else {
                //等待登录完成后再检查用户信息
                needsUserSetup = true;
            }
        } else {
            if (!AppVersion.needsForcedUpdate()) {
                AppVersion.checkUpdate("TabHostAct");
            }
            AutoLoginManager.getInstance().setEnabled(true);
        }
        // tabHost is null only on the first call, so message ids, tabs and the channel dot are set
        // up once.
        if (tabHost == null) {
            registerMessageIds(2001, 2025, 2062, 2045, 2007, 2064, 2018, 2008, 2022, 2006, 2068, 2059, 2072, 2079,
                    2089, 2091, 2092, 2090, 2095, 2102, 2106);
            initTabs();
            initBaseLayout();
        }
        // The default tab comes from NotificationStarter; handleIntent may later override it with
        // KEY_INDEX.
        selectTab(getDefaultTabIndex());
        checkClientVersion();
        refreshMessageCount();
        refreshNotificationCount();
        //刷新"我的"红点提示信息
        refreshMineTip();
        return true;
    }

    private void initBaseLayout() {
        // The channel tab dot shows only when the stored flag is exactly 0; the default -1 and
        // every other value hide it. Message 2106 re-runs this.
        int flag = SettingsManager.getInstance().getUserStore().getInt("SDKEY_DOT_CHANNEL_RECENTLY_ONLINE", -1);
        TabHostButton tabButton = getTabButton(ChannelFragment.class);
        if (flag == 0) {
            tabButton.setDotVisibily(true);
        } else {
            tabButton.setDotVisibily(false);
        }
    }

    /**
     * Reads the server config JSON and shows tip 16 when KEY_LATEST_CLIENT_VERSION exceeds the
     * installed version code and the KEY_NEED_WIZARD flag allows prompting. For example, latest 12
     * against installed 10 with prompting allowed shows the tip, and anything else hides it.
     * Nothing changes if the config is blank, a forced update is pending, or parsing throws.
     */
    private void checkClientVersion() {
        try {
            String info = ServiceClient.getInstance().getDataService().getConfigInfo();
            if (!StringUtils.isBlank(info)) {
                if (!AppVersion.needsForcedUpdate()) {
                    final JSONObject o = new JSONObject(info);
                    int needWizard = o.optInt("KEY_NEED_WIZARD", 0);
                    boolean newVersion = (o.optInt("KEY_LATEST_CLIENT_VERSION", 0) > AppVersion.getVersionCode()
                            && AppVersion.isFlagPromptEnabled((byte) needWizard));
                    if (newVersion) {
                        DotTipState.showTip16();
                    } else {
                        DotTipState.hideTip16();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // Missing extras become an empty bundle so every lookup below falls back to its default.
        if (null == extras) {
            extras = new Bundle();
        }
        ActivityStack.getInstance().finishAllBelowTop();
        //选中Tab
        selectTab(extras.getInt("KEY_INDEX", getDefaultTabIndex()));
        if ("VersionManager".equals(extras.getString("KEY_TASK_FLAG"))) {
            AppVersion.showDownloadProgress(this);
        }
        // KEY_FUNCTION 0 opens a chat: user id 10000 opens the assistant detail, any other id
        // opens a single chat with KEY_GROUP_ID; -1 or any other value does nothing.
        int jumpFunction = extras.getInt("KEY_FUNCTION", -1);
        switch (jumpFunction) {
            case 0:
                //单聊
                final int userId = extras.getInt("KEY_INT_ID");
                if (userId == 10000) {
                    AssistantMessageDetailAct.startAssistantDetail(getContext());
                } else {
                    SingleMessageDetailAct.startChat(getContext(), userId, extras.getString("KEY_GROUP_ID"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false after starting CompleteUserDetailAct (blank nickname) or EditPasswordAct
     * (account type 2 or lower with a blank password) and finishing. Otherwise it enables auto
     * login and returns true. Exceptions inside the nickname and password checks are printed and
     * treated as passing.
     */
    private boolean checkUserInfo() {
        MasterInfo info = AccountManager.getInstance().getUserInfo();
        //检查authKey是否存在
        if (StringUtils.isBlank(info.getAuthKey())) {
            ServiceClient.getInstance().queryTable("TMasterInfo", new UserInfoCallback2(this, info));
        }
        //检查userId是否存在
        if (null != info) {
            if (info.getUserId() != 0) {
                //蜜蜂个数
                myHoneyNum = SettingsManager.getInstance().getUserStore().getInt("SDKEY_MY_HONEY_NUM", -1);
                ServiceClient.getInstance().sendChangeTime(info.getUserId(), 0);
            }
        }
        try {
            if (!StringUtils.isBlank(info.getAuthKey())) {
                //检查用户昵称
                String nickName = UserDetailManager.getInstance().getUserDetail(info.getUserId()).getName();
                if (StringUtils.isBlank(nickName)) {
                    Intent intent = new Intent(TabHostAct.this, CompleteUserDetailAct.class);
                    // Account types above 2 are flagged as third-party accounts.
                    intent.putExtra("KEY_IS_THIRD_ACCOUNT", info.getAccountType() > 2);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                    return false;
                }
                //检查密码
                if (info.getAccountType() <= 2) {
                    if (StringUtils.isBlank(AccountManager.getInstance().getUserInfo().getPassword())) {
                        EditPasswordAct.launch(this, true, false, true);
                        overridePendingTransition(0, 0);
                        finish();
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AutoLoginManager.getInstance().setEnabled(true);
        return true;
    }

    private void setMessageTip(int num) {
        // 更改新消息提示
        TabHostButton mHostButton = getTabButton(MessageAct.class);
        if (null != mHostButton) {
            mHostButton.reduceTip(num);
        }
    }

    /**
     * 刷新消息数量
     */
    private void refreshMessageCount() {
        // The count is gathered on a ThreadManager worker that is given this activity's handler to
        // report back through.
        ThreadManager.getInstance().submit(new MessageItemSubscriber(this, getHandler()));
    }


    /**
     * Order matters: addTab hands out indices 0 to 3 to find, channel, message and mine, so tab
     * index 2 is message, not publish. Publish goes through addTabButton, gets no tab index (-1)
     * and no fragment. The reset to -1 at the end marks no pending selection.
     */
    private void initTabs() {
        tabHost = (FragmentTabHost) findViewById(R.id.tab_host);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        addTab(new TabItem(this, R.id.find, R.string.guang_chang, R.drawable.ic_tab_find_selector, FindAct.class, new FindClickListener(this)));
        addTab(new TabItem(this, R.id.channel, R.string.fa_xian, R.drawable.ic_tab_channel_selector, ChannelFragment.class, new ChannelClickListener(this)));
        TabHostButton pButton = addTabButton(new TabItem(this, R.id.publish, R.string.fa_bu, R.drawable.ic_tab_publish_selector, PublishEntryAct.class, new PublishClickListener(this), new NoopLongClickListener(this)));
        // The publish button hides its label and lets its icon fill the button inside a 7dp
        // padding on a custom background.
        pButton.getViewHolder().textView.setVisibility(View.GONE);
        int padding = dpToPx(7.0F);
        pButton.setPadding(padding, padding, padding, padding);
        View label = pButton.getViewHolder().imageView;
        ViewGroup.LayoutParams params = label.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        label.setLayoutParams(params);
        label.setPadding(0, 0, 0, 0);
        label.setBackgroundResource(R.drawable.shape_fec30f_r);
        addTab(new TabItem(this, R.id.message, R.string.liao_liao, R.drawable.ic_tab_message_selector, MessageAct.class, new ChatClickListener(this)));
        addTab(new TabItem(this, R.id.mine, R.string.wo_de, R.drawable.ic_tab_mine_selector, MineAct.class, new TabHostMineClickListener(this)));
        pendingTabIndex = -1;
    }


    final void refreshIfStale() {
        // Submits the public-account task at most once per 120000 ms (two minutes); the first call
        // always runs because lastSyncTime starts at 0.
        if ((System.currentTimeMillis() - lastSyncTime) > 120000) {
            ThreadManager.getInstance().submit(new TabHostPublicAccountTask(this));
            lastSyncTime = System.currentTimeMillis();
        }
    }

    private TabHostButton getTabButton(Class<?> index) {
        return tabButtons.get(index.getSimpleName());
    }

    private void addTab(TabItem tabItem) {
        final TabHostButton tabButton = (TabHostButton) findViewById(tabItem.tabId);
        tabButton.setTitleAndIcon(tabItem.labelResId, tabItem.iconResId);
        // The post-increment gives this tab the current index, then advances it for the next tab.
        tabButton.setOnClickListener(new TabClickListener(this, pendingTabIndex++, tabItem.clickListener));
        tabButtons.put(tabItem.targetClass.getSimpleName(), tabButton);
        String tag = tabItem.targetClass.getSimpleName();
        // Tag and indicator are both the simple name, matching the tabButtons keys and the values
        // stored in currentTabTag.
        TabHost.TabSpec item = tabHost.newTabSpec(tag).setIndicator(tag);
        tabHost.addTab(item, tabItem.targetClass, null);
    }

    private TabHostButton addTabButton(TabItem tabItem) {
        final TabHostButton tabButton = (TabHostButton) findViewById(tabItem.tabId);
        tabButton.setTitleAndIcon(tabItem.labelResId, tabItem.iconResId);
        tabButton.setOnClickListener(new TabClickListener(this, -1, tabItem.clickListener));
        if (null != tabItem.longClickListener) {
            tabButton.setOnLongClickListener(tabItem.longClickListener);
        }
        tabButtons.put(tabItem.targetClass.getSimpleName(), tabButton);
        return tabButton;
    }

    /**
     * A null context is ignored; check true makes onCreate run the full login and account checks.
     */
    public final static void start(Context context, boolean check) {
        if (null != context) {
            Intent intent = new Intent(context, TabHostAct.class);
            intent.putExtra("KEY_CHECK", check);
            context.startActivity(intent);
        }
    }

    public final static void start(Context context) {
        start(context, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        paused2 = false;
        super.onResume();
        long now = System.currentTimeMillis();
        // 3600 * 1000 ms means this call runs at most once per hour while resuming.
        if (now - lastStatsTime > (3600 * 1000)) {
            lastStatsTime = now;
            com.baidu.a.a.a.a.a(PNApplication.getAppContext(), 0, DeviceUtils.getApiKey());
        }
        // Applies a tab switch that message 2062 deferred while paused.
        if (pendingTabIndex != -1) {
            selectTab(pendingTabIndex);
            pendingTabIndex = -1;
        }
        // A parked update is shown first; otherwise a forced update that is still downloading
        // shows a message and sends the task to the back.
        if (pendingVersion != null) {
            AppVersion.showUpdateDialog(getContext(), pendingVersion.clone());
            pendingVersion = null;
        } else if (AppVersion.needsForcedUpdate() && AppVersion.isDownloading()) {
            sendErrorResource(R.string.zheng_zai_xia_zai_zhong);
            moveTaskToBack(true);
        }
        try {
            ServiceClient.getInstance().getDataService().onAppResume();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        paused2 = true;
        super.onPause();
    }

    @Override
    public boolean isPaused() {
        return paused2;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private int getDefaultTabIndex() {
        return NotificationStarter.getInstance().getTabDefault();
    }

    /**
     * Negative indices are ignored, such as -1 from pendingTabIndex; the previous tag is captured
     * before switching.
     */
    void selectTab(int pendingTab) {
        if (pendingTab >= 0) {
            currentTabTag = tabHost.getCurrentTabTag();
            tabHost.setCurrentTab(pendingTab);
            tabHost.invalidate();
        }
    }

    private void refreshNotificationCount() {
        ThreadManager.getInstance().submit(new TabHostNewFriendTask(this, getHandler()));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // Cases that break instead of returning (2007, and 2045 for MessageAct) go on to refresh
        // the message count when no session is open.
        switch (msg.what) {
            case 1: {
                TabHostButton messageButton = getTabButton(MessageAct.class);
                if (messageButton != null) {
                    messageButton.setTip(msg.arg1);
                }
                return true;
            }
            case 2001: {
                int userId = bundle.getInt("KEY_USER_ID", 0);
                int result = bundle.getInt("KEY_RESULT", -1);
                // Only a nonzero user id with result 0 starts network monitoring and any deferred
                // user setup.
                if (userId != 0 && result == 0) {
                    NetworkMonitor.getInstance().start();
                    if (needsUserSetup) {
                        needsUserSetup = false;
                        AccountManager.getInstance().getUserInfo().setUserId(userId);
                        ServiceClient.getInstance().queryTable("TMasterInfo", new TabHostMasterInfoLoadCallback(this, userId));
                        if (checkUserInfo() && !AppVersion.needsForcedUpdate()) {
                            AppVersion.checkUpdate("TabHostAct");
                            checkClientVersion();
                        }
                    }
                }
                return true;
            }
            case 2006:
            case 2008:
            case 2022:
                refreshMessageCount();
                refreshNotificationCount();
                return true;
            case 2007:
                break;
            case 2018:
            case 2059:
                refreshNotificationCount();
                return true;
            case 2045:
                // 2045 continues only when KEY_CLASS is MessageAct; other classes return false at
                // once.
                if (!MessageAct.class.equals(msg.getData().get("KEY_CLASS"))) {
                    return false;
                }
                break;
            case 2062:
                // While paused, the index is parked for onResume instead of switching tabs now.
                if (isPaused()) {
                    pendingTabIndex = bundle.getInt("KEY_INDEX", 0);
                } else {
                    selectTab(bundle.getInt("KEY_INDEX", 0));
                }
                return true;
            case 2064:
                setMessageTip(msg.arg1);
                return true;
            case 2068:
                refreshNotificationCount();
                return true;
            case 2072:
                refreshMessageCount();
                return false;
            case 2079:
                String taskFlag = bundle.getString("KEY_TASK_FLAG");
                // Only update results tagged "TabHostAct", the tag passed to checkUpdate in this
                // class, are handled here.
                if ("TabHostAct".equals(taskFlag)) {
                    //在后台接收到需要升级的版本信息时仅将其缓存，等待resume后再弹窗
                    if (isPaused()) {
                        pendingVersion = (Version) bundle.getSerializable("KEY_ASSIST");
                    } else {
                        pendingVersion = null;
                        runOnUiThread(new TabHostAssistDialogTask(this, bundle));
                    }
                }
                return true;
            case 2089:
                // For the current user the message is consumed even while paused, but the
                // animation is skipped.
                if (bundle.getInt("KEY_USER_ID") == AccountManager.getInstance().getUserInfo().getUserId()) {
                    if (isPaused()) {
                        return true;
                    }
                    applyHoneyTask(bundle);
                    return true;
                }
                return false;
            case 2090:
                if (isPaused()) {
                    return true;
                }
                if (bundle.getInt("KEY_USER_ID")
                        != AccountManager.getInstance().getUserInfo().getUserId()) {
                    return false;
                }
                UserHoney userHoney = (UserHoney) bundle.getSerializable("KEY_USERHONEY");
                if (null == userHoney) {
                    return false;
                }
                // Tip 32 is raised once, when a known stored count differs from the reported
                // honey.
                if (myHoneyNum != -1 && userHoney.getHoney() != myHoneyNum
                        && honeyNotified) {
                    honeyNotified = false;
                    DotTipState.showTip32();
                }
                applyHoneyTask(bundle);
                return true;
            case 2092:
                if (isPaused()) {
                    return true;
                }
                applyHoneyTask(bundle);
                return true;
            case 2095:
                refreshMineTip();
                return true;
            case 2102:
                moveTaskToBack(true);
                return true;
            case 2106:
                initBaseLayout();
                return false;
            default:
                return false;
        }
        // 没有打开的会话时刷新消息数量
        if (StringUtils.isBlank(MessageAct.getCurrentSessionId())) {
            refreshMessageCount();
        }
        return true;
    }

    private void applyHoneyTask(Bundle bundle) {
        HoneyTask task = (HoneyTask) bundle.getSerializable("KEY_HONEYTASK");
        // Animates only a finished task: with progress 3 of 3 and honey 5 the mine button animates
        // 5, while 2 of 3 or a null task gives 0 and nothing happens.
        int honey = null == task || task.getCurrentProgress() != task.getProgress() ? 0 : task.getHoney();
        TabHostButton mineButton = getTabButton(MineAct.class);
        if (0 != honey) {
            mineButton.showHoneyAnimation(this, honey);
        }
    }

    private void checkDailyQuest() {
        boolean taskAlert = true;
        try {
            // Server time is in seconds, so it is scaled to milliseconds before being formatted as
            // a yyyyMMdd day.
            long timestamp = ServiceClient.getInstance().getDataService().getServerTime() * 1000L;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String today = sdf.format(timestamp);
            String prevDay = SettingsManager.getInstance().getUserStore().getString("SDKEY_DAILY_QUEST", "");
            // A stored day that differs from today shows tip 64; the same day hides it.
            taskAlert = !today.equals(prevDay);
            if (taskAlert) {
                DotTipState.showTip64();
            } else {
                DotTipState.hideTip64();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void refreshMineTip() {
        TabHostButton mineButton = getTabButton(MineAct.class);
        // No flags clears both badge and dot; any of flags 16, 32 or 64 shows only the dot; other
        // flags show the summed count.
        if (!DotTipState.hasTipFlags()) {
            mineButton.setTip(0);
            mineButton.setDotVisibily(false);
        } else {
            if (DotTipState.hasAnyTipFlag(16, 32, 64)) {
                mineButton.setTip(0);
                mineButton.setDotVisibily(true);
            } else {
                int tip = DotTipState.getTipCountTotal();
                mineButton.setTip(tip);
                mineButton.setDotVisibily(false);
            }
        }
    }

    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        long now = SystemClock.uptimeMillis();
        // The first press only shows a hint; a second press within 3000 ms of uptime sends the
        // task to the back and clears the avatar cache instead of finishing.
        if (now - lastBackPressTime > 3000) {
            lastBackPressTime = now;
            sendErrorResource(R.string.zai_ci_dian_ji_tui_c);
        } else {
            moveTaskToBack(true);
            AvatarLoadTask.clearCache();
        }
    }

}
