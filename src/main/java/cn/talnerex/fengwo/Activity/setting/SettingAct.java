/*
 * Builds the settings screen from three item groups and drives its background work through
 * handleMessage. onCreate registers message ids 2077 and 2079, builds the groups, starts a
 * cache-size scan on ThreadManager and marks the update item when a newer version code is known.
 * handleMessage sets the cache subtitle (1), opens the account switch screen (2025), answers an
 * update check (2077) and starts a version update tagged "SettingAct" (2079). Dialog methods
 * attach confirm listeners; clearCache shows progress and hands deletion to a background task.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.Activity.other.MainAct;
import cn.talnerex.fengwo.Activity.other.SwitchAccountAct;
import cn.talnerex.fengwo.Activity.setting.item.SettingItem;
import cn.talnerex.fengwo.adapter.MineMenuAdapter;
import cn.talnerex.fengwo.callback.AccountItem;
import cn.talnerex.fengwo.custom_view.SettingGroupContainer;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.AppVersion;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.SdCardManager.GlobalDir;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SettingAct extends BaseAct {

    boolean isDownloading = false;
    /**
     * Target passed to MainAct.launchForClass when message 2025 arrives.
     */
    Class<?> switchAccountClass = SwitchAccountAct.class;
    /**
     * Groups, adapters and item lists pair by position: group 1 holds the general items, group 2
     * the feedback item, and group 3 the update, clear-cache and about items.
     */
    private SettingGroupContainer generalGroup, feedbackGroup, updateGroup;
    private MineMenuAdapter generalAdapter, feedbackAdapter, updateAdapter;
    private List<AccountItem> generalItems, feedbackItems, updateItems;
    //检查更新、清除缓存以及关于
    private SettingItem updateItem, clearCacheItem, aboutItem;
    //意见反馈
    private SettingItem feedbackItem;
    //通用设置
    private SettingItem systemMessageItem, infoSettingItem, blacklistItem;

    //消息处理
    @Override
    protected boolean handleMessage(Message msg) {
        // Read for every message but used only by case 2079.
        Bundle data = msg.getData();
        switch (msg.what) {
            //更新清理缓存后的文件大小
            case 1:
                // msg.obj must be a String or the cast throws; it replaces the scanning text that
                // startScan put on the clear-cache item.
                String origin = (String) msg.obj;
                clearCacheItem.setSubtitle(origin);
                break;
            case 2025:
                // While paused the message is dropped instead of launching the next screen; the
                // case still returns true.
                if (!isPaused()) {
                    MainAct.launchForClass(this, switchAccountClass);
                }
                return true;
            //检查更新，已经是最新的版本
            case 2077:
                //如果当前没有正在下载版本，则自动更新
                if (!AppVersion.isDownloading()) {
                    // Passes the same "SettingAct" string that case 2079 compares against
                    // KEY_TASK_FLAG.
                    AppVersion.checkUpdate("SettingAct");
                    try {
                        // Any exception from this call or from the JSON parsing falls into the
                        // empty catch below, so no dialog is shown then.
                        String configInfoJson = ServiceClient.getInstance().getDataService().getConfigInfo();
                        if (!StringUtils.isBlank(configInfoJson)) {
                            JSONObject configJsonObj = new JSONObject(configInfoJson);
                            //服务器版本
                            int newCode = configJsonObj.optInt("KEY_LATEST_CLIENT_VERSION", 0);
                            if (AppVersion.getVersionCode() >= newCode) {
                                isDownloading = false;
                                dismissAllDialogs();
                                showLoadingDialog(TipDialog.PROMPT_ICON_OK, R.string.dang_qian_yi_shi_zui_xbb);
                                postDefaultDelayed();
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // A download is already running: open dialogs close and the
                    // zheng_zai_xia_zai_zhong string is shown instead of a new check.
                    dismissAllDialogs();
                    sendErrorResource(R.string.zheng_zai_xia_zai_zhong);
                }
                break;
            case 2079:
                // 2079 results whose KEY_TASK_FLAG is not "SettingAct" are ignored. The whole
                // bundle goes to the runnable, and runOnUiThread runs it at once when already on
                // the UI thread or posts it otherwise.
                if ("SettingAct".equals(data.getString("KEY_TASK_FLAG"))) {
                    dismissAllDialogs();
                    isDownloading = false;
                    //开始更新版本
                    runOnUiThread(new AssistVersionRunnable(this, data));
                }
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        // Registers ids 2077 and 2079 for handleMessage; cases 1 and 2025 are not in this list.
        registerMessageIds(new int[]{2077, 2079});
        initBaseLayout();
        // Must precede startScan and markUpdateAvailable, which use clearCacheItem and updateItem
        // created here.
        initGroups();
        startScan();
        markUpdateAvailable();
    }

    private void initBaseLayout() {
        ItemViews header = getHeader();
        header.label.setText(R.string.she_zhi);
        //登出
        View logoutButton = findViewById(R.id.settings_logout);
        logoutButton.setOnClickListener(new PasswordCheckClickListener(this));
    }

//  设置项目初始化

    private void initGroups() {
        generalGroup = (SettingGroupContainer) findViewById(R.id.settings_group_1);
        feedbackGroup = (SettingGroupContainer) findViewById(R.id.settings_group_2);
        updateGroup = (SettingGroupContainer) findViewById(R.id.settings_group_3);
        initGeneralItems();
        initFeedbackItems();
        initUpdateItems();

        generalAdapter = new MineMenuAdapter(SettingAct.this, generalItems);
        feedbackAdapter = new MineMenuAdapter(SettingAct.this, feedbackItems);
        updateAdapter = new MineMenuAdapter(SettingAct.this, updateItems);

        generalGroup.setAdapter(generalAdapter);
        feedbackGroup.setAdapter(feedbackAdapter);
        updateGroup.setAdapter(updateAdapter);

        // The version name is the default subtitle; markUpdateAvailable may change the title but
        // leaves this subtitle.
        updateItem.setSubtitle(AppVersion.getVersionName());
    }

    private void markUpdateAvailable() {
        int newCode = AppVersion.getLatestVersionCode();
        // Example: installed code 12 and latest 13 retitle the item in red with the
        // fa_xian_xin_ban_ben string plus formatVersion("", 13). Equal or lower codes keep the
        // jian_cha_geng_xin title.
        if (AppVersion.getVersionCode() < newCode) {
            String tip = getString(R.string.fa_xian_xin_ban_ben) + AppVersion.formatVersion("", newCode);
            updateItem.setTitle(tip);
            updateItem.setTitleColor(Color.RED);
        }
    }

    //系统消息提醒通常设置
    private void initGeneralItems() {
        // The order in which items are added is the order each adapter receives.
        generalItems = new ArrayList<AccountItem>();
        systemMessageItem = new RingtoneSetItem(this, R.string.xiao_xi_ti_xing);
        systemMessageItem.setClickable(true);
        generalItems.add(systemMessageItem);

        infoSettingItem = new MessageSetItem(this, R.string.xin_xi_she_zhi);
        infoSettingItem.setClickable(true);
        generalItems.add(infoSettingItem);

        blacklistItem = new BlackListItem(this, R.string.hei_ming_dan);
        blacklistItem.setClickable(true);
        generalItems.add(blacklistItem);
    }

    private void initFeedbackItems() {
        feedbackItems = new ArrayList<AccountItem>();
        feedbackItem = new AssistantMessageItem(this, R.string.yi_jian_fan_kui);
        feedbackItem.setClickable(true);
        feedbackItems.add(feedbackItem);
    }

    private void initUpdateItems() {
        updateItems = new ArrayList<AccountItem>();
        updateItem = new CheckUpdateItem(this, R.string.jian_cha_geng_xin);
        updateItem.setClickable(true);
        updateItems.add(updateItem);
        clearCacheItem = new SettingActionItem(this, R.string.qing_chu_huan_cun);
        clearCacheItem.setClickable(true);
        updateItems.add(clearCacheItem);
        aboutItem = new AboutPhoneItem(this, R.string.guan_yu_feng_wo);
        aboutItem.setClickable(true);
        updateItems.add(aboutItem);
    }

    //  扫描缓存文件数量

    final void startScan() {
        // Placeholder text; in this class only case 1 of handleMessage replaces it.
        clearCacheItem.setSubtitleRes(R.string.sao_miao_zhong);
        // The scan runs off the UI thread, so the screen shows before the size is known.
        ThreadManager.getInstance().submit(new CacheSizeTask(this));
    }

    /**
     * Lists only the direct children of the FIND and IMAGES directories. A folder that does not
     * exist (FIND is no longer made) adds nothing; null only when neither can be listed.
     */
    public static ArrayList<File> initRootLayers() {
        // Example: empty but listable folders give an empty list, not null; an unlistable FIND
        // with three entries in IMAGES gives a list of those three.
        ArrayList<File> fileList = new ArrayList<>();
        String findPath = SdCardManager.getGlobalDirPath(GlobalDir.FIND);
        String imagesPath = SdCardManager.getGlobalDirPath(GlobalDir.IMAGES);
        File findFile = new File(findPath);
        File imageFile = new File(imagesPath);
        File[] findFiles = findFile.listFiles();
        File[] imageFiles = imageFile.listFiles();
        if (findFiles != null || imageFiles != null) {
            // FIND entries come first, then IMAGES; subfolders are added as single File entries
            // and are not descended into.
            for (File file : findFiles != null ? findFiles : new File[0]) {
                fileList.add(file);
            }
            for (File file : imageFiles != null ? imageFiles : new File[0]) {
                fileList.add(file);
            }
            return fileList;
        }
        return null;
    }

    final void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.ti_shi));
        builder.setMessage(getString(R.string.tui_chu_deng_lu_xinxi));
        builder.setPositiveButton(R.string.que_ding, new LogoutConfirmListener(this));
        // A null listener on the negative button just closes the dialog.
        builder.setNegativeButton(R.string.qu_xiao, null);
        AlertDialog dialog = builder.create();
        // Touches outside do not close it, but the back key still can, since setCancelable is left
        // at its default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    final void showPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.ti_shi));
        builder.setMessage(getString(R.string.mei_you_she_zhi_mi_ma));
        builder.setPositiveButton(R.string.que_ding, new ClearCacheConfirmListener(this));
        // Unlike the other two dialogs, the negative button here runs an action through
        // PasswordEditClickListener instead of only closing.
        builder.setNegativeButton(R.string.she_zhi_mi_ma, new PasswordEditClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    final void showClearCacheDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.ti_shi));
        builder.setMessage(getString(R.string.shi_fuo_queding_qingchu_huan_cun));
        builder.setPositiveButton(R.string.que_ding, new SettingDialogClickListener(this));
        builder.setNegativeButton(R.string.qu_xiao, null);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    final void clearCache() {
        // The progress dialog is shown before the task is submitted, so it is visible while the
        // deletion runs off the UI thread.
        showLoadingDialogNow(TipDialog.PROGRESS_LARGE, R.string.qing_chu_zhong);
        //开始清除缓存扫描的缓存文件
        ThreadManager.getInstance().submit(new ClearLocalCacheTask(this));
    }
}
