/*
 * Shows the signed-in user's own profile as rows of setting items and saves edits to it. The
 * stored detail is the baseline: the rows' subtitles hold the edited values, and collectProfile
 * and getChangedFields compare them with it to enable saving. Text edits come back through
 * onActivityResult, while the orientation and birthday dialogs and the avatar picker each return
 * through their own listener or result. A 2038 reply in handleMessage either applies the saved
 * values as the new baseline or reports failure. Leaving with unsaved edits, by the back key or
 * the left button, first asks whether to save.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.ImageSelectAct;
import cn.talnerex.fengwo.Activity.media.MediaUtils;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.Activity.setting.item.SettingItem;
import cn.talnerex.fengwo.adapter.MineMenuAdapter;
import cn.talnerex.fengwo.callback.AccountItem;
import cn.talnerex.fengwo.custom_view.MaxDateDatePickerDialog;
import cn.talnerex.fengwo.custom_view.SettingGroupContainer;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;
import cn.talnerex.fengwo.utils.StringUtils;
import cn.talnerex.fengwo.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The own profile: avatar, nickname, gender (fixed), birthday, orientation, job, company, school,
 * haunt and hobby, and logout. Text fields are edited in ProfileEditorAct; changes are sent as
 * assist data (reply 2038) and then stored in TUserDetail.
 */
public class PersonalProfileAct extends BaseAct {

    /**
     * Sexual orientation as picked in the dialog: 1, 2 and 255 in the detail's sexu field.
     */
    public enum Gender {
        MALE, FEMALE, BOTH
    }

    /**
     * The rows' subtitles are the only copy of the edited values; collectProfile reads them back,
     * so they must be filled before any change check runs.
     */
    SettingItem nicknameItem, occupationItem, companyItem, schoolItem, descItem, hobbyItem, genderItem, birthdayItem;
    private SettingItem sexItem;
    private AvatarPreviewItem avatarItem;
    String avatarUrl;
    /**
     * The baseline for change detection; it is replaced by an updated clone only after a
     * successful save.
     */
    UserDetail userDetail;
    boolean saving = false;
    /**
     * Read once from the start mode in onCreate and used only when the save reply arrives.
     */
    boolean closeAfterSave = false;
    /**
     * Kept apart from userDetail as the orientation baseline; orientationValue also falls back to
     * it when the row text matches no choice.
     */
    private int sexu;
    private ItemViews titleBar;

    public static void start(Context context, int mode) {
        Intent intent = new Intent(context, PersonalProfileAct.class);
        intent.putExtra("KEY_MODE", mode);
        // Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK
        // on Android, for example when start is called with an application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_mine_profile);
        // Without this registration, handleMessage would not get the save replies for this screen.
        registerMessageIds(new int[]{2038});
        // Opened from the prompt to complete the profile (mode 1): the screen closes once saved.
        closeAfterSave = getIntent().getIntExtra("KEY_MODE", 0) == 1;
        int userId = AccountManager.getInstance().getUserInfo().getUserId();
        userDetail = UserDetailManager.getInstance().getUserDetail(userId);
        // With no cached detail, a blank one with only the user id stands in, so its string
        // getters give null, which nonNull turns into empty rows.
        if (userDetail == null) {
            userDetail = new UserDetail();
            userDetail.setUserId(userId);
        }
        // Taken before the rows are filled, because showProfile and the change check both read
        // sexu, not the detail.
        sexu = userDetail.getSexu();
        // The order matters: showProfile writes into rows that initGroups creates, and initGroups
        // runs after initHeader.
        initHeader();
        initGroups();
        showProfile();
    }

    private void initHeader() {
        titleBar = getHeader();
        titleBar.label.setText(StringResourceIds.ge_ren_zi_liao);
        titleBar.leftButton.setOnClickListener(new SaveOrExitClickListener(this));
        titleBar.rightButton.setVisibility(View.VISIBLE);
        titleBar.rightButton.setText(StringResourceIds.bao_cun);
        titleBar.rightButton.setOnClickListener(new ProfileSaveListener(this));
        // The save button starts disabled, and onProfileChanged re-enables it only when
        // getChangedFields is not empty.
        titleBar.rightButton.setEnabled(false);
    }

    private void initGroups() {
        List<AccountItem> group1 = new ArrayList<AccountItem>();
        avatarItem = new AvatarPreviewItem(this, StringResourceIds.tou_xiang);
        avatarItem.setClickable(true);
        group1.add(avatarItem);
        nicknameItem = new NicknameEditItem(this, StringResourceIds.ni_cheng);
        nicknameItem.setClickable(true);
        group1.add(nicknameItem);
        sexItem = new PlaceholderItem(this, StringResourceIds.xing_bie);
        group1.add(sexItem);
        birthdayItem = new BirthdayEditItem(this, StringResourceIds.sheng_ri);
        birthdayItem.setClickable(true);
        group1.add(birthdayItem);
        genderItem = new ActionItem(this, StringResourceIds.xing_bie_qu_xiang);
        genderItem.setClickable(true);
        group1.add(genderItem);

        List<AccountItem> group2 = new ArrayList<AccountItem>();
        occupationItem = new OccupationEditItem(this, StringResourceIds.zhi_ye);
        companyItem = new CompanyEditItem(this, StringResourceIds.gong_si);
        schoolItem = new SchoolEditItem(this, StringResourceIds.xue_xiao);
        descItem = new ProfileDescEditItem(this, StringResourceIds.chang_chu_mo_di);
        hobbyItem = new ProfileHobbyEditItem(this, StringResourceIds.xi_hao);
        SettingItem[] textItems = {occupationItem, companyItem, schoolItem, descItem, hobbyItem};
        for (SettingItem item : textItems) {
            item.setClickable(true);
            group2.add(item);
        }

        List<AccountItem> group3 = new ArrayList<AccountItem>();
        SettingItem logoutItem = new ProfileLogoutItem(this, StringResourceIds.tui_chu_deng_lu);
        logoutItem.setClickable(true);
        group3.add(logoutItem);

        ((SettingGroupContainer) findViewById(ViewIds.mine_profile_setting_group1)).setAdapter(new MineMenuAdapter(this, group1));
        ((SettingGroupContainer) findViewById(ViewIds.mine_profile_setting_group2)).setAdapter(new MineMenuAdapter(this, group2));
        ((SettingGroupContainer) findViewById(ViewIds.mine_profile_setting_group3)).setAdapter(new MineMenuAdapter(this, group3));
    }

    /**
     * Fills the rows from the stored detail; the rows are built by now, so the subtitles show.
     */
    private void showProfile() {
        nicknameItem.setSubtitle(nonNull(userDetail.getName()));
        // Any gender other than 1 or 2 leaves this row's subtitle as the row set it; the row is
        // not clickable, so it is never edited here.
        if (userDetail.getGender() == 1) {
            sexItem.setSubtitle(getString(StringResourceIds.nan));
        } else if (userDetail.getGender() == 2) {
            sexItem.setSubtitle(getString(StringResourceIds.nv));
        }
        birthdayItem.setSubtitle(formatBirthday(userDetail.getBirthday()));
        genderItem.setSubtitle(orientationText(sexu));
        occupationItem.setSubtitle(nonNull(userDetail.getDuty()));
        companyItem.setSubtitle(nonNull(userDetail.getCompany()));
        schoolItem.setSubtitle(nonNull(userDetail.getSch()));
        descItem.setSubtitle(nonNull(userDetail.getOften()));
        hobbyItem.setSubtitle(nonNull(userDetail.getLike()));
        // The avatar image view may not exist yet, so loading is skipped rather than failing.
        if (avatarItem.getAvatarImage() != null) {
            avatarItem.getAvatarImage().setImageLoadTask(new AvatarLoadTask(userDetail.getUserId(),
                    AvatarLoadTask.getDefaultAvatarId(userDetail.getUserId(), AvatarLoadTask.DefaultAvatar.NORMAL), 2.1474836E9F));
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** 20010509 gives "2001-05-09"; 0 gives "". */
    private static String formatBirthday(int birthday) {
        if (birthday <= 0) {
            return "";
        }
        // Integer division and modulo split the digits, so 19900101 becomes 1990, 1 and 1 and
        // shows as "1990-01-01".
        return String.format(Locale.US, "%04d-%02d-%02d", birthday / 10000, birthday / 100 % 100, birthday % 100);
    }

    private String orientationText(int value) {
        switch (value) {
        case 1:
            return getString(StringResourceIds.xi_huan_nan);
        case 2:
            return getString(StringResourceIds.xi_huan_nv);
        case 255:
            return getString(StringResourceIds.nan_nv_dou_xi_huan);
        default:
            return "";
        }
    }

    /**
     * The inverse of orientationText. Unknown text such as the empty row gives back sexu, so with
     * sexu 0 and an empty row the result is 0, equal to the baseline, and no change is reported.
     */
    private int orientationValue(String text) {
        if (getString(StringResourceIds.xi_huan_nan).equals(text)) {
            return 1;
        } else if (getString(StringResourceIds.xi_huan_nv).equals(text)) {
            return 2;
        } else if (getString(StringResourceIds.nan_nv_dou_xi_huan).equals(text)) {
            return 255;
        }
        return sexu;
    }

    /**
     * The orientation row: picks who one likes.
     */
    final void handleActionItem() {
        String male = getString(StringResourceIds.xi_huan_nan);
        String female = getString(StringResourceIds.xi_huan_nv);
        String both = getString(StringResourceIds.nan_nv_dou_xi_huan);
        new AlertDialog.Builder(this)
                .setTitle(StringResourceIds.xing_bie_qu_xiang)
                .setItems(new String[]{male, female, both},
                        new GenderItemClickListener(this, new GenderChoiceHandler(this, male, female, both)))
                .create().show();
    }

    final void pickBirthday() {
        // With an empty or shorter subtitle the picker opens at 1990-01-01; a full "yyyy-MM-dd"
        // subtitle of ten characters is parsed instead.
        int[] date = new int[]{1990, 1, 1};
        String birthday = birthdayItem.getSubtitle();
        if (birthday.length() >= 10) {
            date = TimeUtils.parseDateParts(birthday);
        }
        // The month goes in one lower than parsed, so 1990-01-01 is passed as 1990, 0, 1.
        MaxDateDatePickerDialog dialog = new MaxDateDatePickerDialog(this, new BirthdayPickerListener(this),
                date[0], date[1] - 1, date[2]);
        dialog.setTitle(getString(StringResourceIds.sheng_ri));
        dialog.show();
    }

    final void pickAvatar() {
        // Request code 1 here is the one onActivityResult handles as the cropped 500 by 500
        // avatar.
        ImageSelectAct.startAlbumCrop(this, 1, 500, 500, true);
    }

    final void onProfileChanged() {
        // Called after every edit, so the button follows the whole difference and turns off again
        // if an edit is undone.
        titleBar.rightButton.setEnabled(hasChanges());
    }

    final void logout() {
        // The progress dialog is shown before the logout request goes out.
        showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.qing_saodeng);
        ServiceClient.getInstance().logout();
    }

    final boolean hasChanges() {
        // Builds a fresh map on every call; it is cheap but reads every row each time.
        return !getChangedFields().isEmpty();
    }

    /**
     * Choosing save submits the profile, and choosing discard leaves through ExitDialogListener.
     */
    final void showSaveDialog() {
        new AlertDialog.Builder(this)
                .setTitle(StringResourceIds.ti_shi)
                .setMessage(StringResourceIds.yi_jing_xiu_gai_sfbc)
                .setPositiveButton(StringResourceIds.bao_cun, new ProfileSubmitClickListener(this))
                .setNegativeButton(StringResourceIds.fang_qi, new ExitDialogListener(this))
                .create().show();
    }

    /**
     * Every field as the rows show it; an empty nickname or birthday is left out.
     */
    final Map<String, Object> collectProfile() {
        Map<String, Object> map = new HashMap<String, Object>();
        // A blank nickname is left out, so clearing it can never be sent or counted as a change.
        if (!StringUtils.isBlank(nicknameItem.getSubtitle())) {
            map.put("name", nicknameItem.getSubtitle());
        }
        // Strips the dashes, so "2001-05-09" becomes 20010509 and "" is left out of the map.
        String birthday = birthdayItem.getSubtitle().replaceAll("[^\\d]", "");
        if (!StringUtils.isBlank(birthday)) {
            map.put("birthday", Integer.valueOf(birthday));
        }
        // The orientation is always present, as a number, even when the row is empty.
        map.put("sexu", orientationValue(genderItem.getSubtitle()));
        map.put("duty", occupationItem.getSubtitle());
        map.put("company", companyItem.getSubtitle());
        map.put("sch", schoolItem.getSubtitle());
        map.put("often", descItem.getSubtitle());
        map.put("like", hobbyItem.getSubtitle());
        return map;
    }

    /**
     * The fields whose shown value differs from the stored detail.
     */
    final Map<String, Object> getChangedFields() {
        Map<String, Object> all = collectProfile();
        Map<String, Object> changed = new HashMap<String, Object>();
        // Stored values use the same normalisation as the rows: null strings become "" and numbers
        // are boxed Integers, so equals compares like with like.
        Object[][] stored = {
                {"name", nonNull(userDetail.getName())},
                {"birthday", Integer.valueOf(userDetail.getBirthday())},
                {"sexu", Integer.valueOf(sexu)},
                {"duty", nonNull(userDetail.getDuty())},
                {"company", nonNull(userDetail.getCompany())},
                {"sch", nonNull(userDetail.getSch())},
                {"often", nonNull(userDetail.getOften())},
                {"like", nonNull(userDetail.getLike())}};
        for (Object[] entry : stored) {
            Object value = all.get(entry[0]);
            // A key that collectProfile left out is skipped, so a stored birthday of 0 and an
            // empty birthday row match, for example.
            if (value != null && !value.equals(entry[1])) {
                changed.put((String) entry[0], value);
            }
        }
        return changed;
    }

    /**
     * Writes the sent values into the detail, stores and broadcasts it.
     */
    private void applySavedProfile() {
        Map<String, Object> map = collectProfile();
        // Works on a clone, so userDetail keeps the old values until every field is set.
        UserDetail detail = userDetail.clone();
        if (map.containsKey("name")) {
            detail.setName((String) map.get("name"));
        }
        if (map.containsKey("birthday")) {
            detail.setBirthday((Integer) map.get("birthday"));
        }
        // These casts depend on collectProfile putting an Integer for sexu and Strings for the
        // text fields.
        detail.setSexu((Integer) map.get("sexu"));
        detail.setDuty((String) map.get("duty"));
        detail.setCompany((String) map.get("company"));
        detail.setSch((String) map.get("sch"));
        detail.setOften((String) map.get("often"));
        detail.setLike((String) map.get("like"));
        // Once the baseline is replaced, getChangedFields is empty, so the following
        // onProfileChanged disables the save button.
        userDetail = detail;
        sexu = detail.getSexu();
        // The detail is stored through ProfileDbCallback, which is handed the TUserDetail table,
        // and listeners are then told of the update by broadcast.
        ServiceClient.getInstance().queryTable("TUserDetail", new ProfileDbCallback(this));
        UserDetailManager.sendUserDetailBroadcast(detail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or editor, or one with no data, leaves every row as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            // The avatar is uploaded on a worker thread and does not touch any row, so it never
            // enables the save button.
            String imagePath = MediaUtils.getImagePath(this, data.getData());
            if (!StringUtils.isBlank(imagePath)) {
                ThreadManager.getInstance().submit(new AvatarUploadTask(this, userDetail.getUserId(), imagePath));
            }
            return;
        }
        // Text editors send their result under "new_value"; a missing value leaves the row alone.
        String value = data.getStringExtra("new_value");
        if (value == null) {
            return;
        }
        switch (requestCode) {
        case 10:
            nicknameItem.setSubtitle(value);
            break;
        case 13:
            occupationItem.setSubtitle(value);
            break;
        case 14:
            companyItem.setSubtitle(value);
            break;
        case 15:
            schoolItem.setSubtitle(value);
            break;
        case 16:
            descItem.setSubtitle(value);
            break;
        case 17:
            hobbyItem.setSubtitle(value);
            break;
        // Unknown request codes return early, so they skip the change check.
        default:
            return;
        }
        onProfileChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when there is something to save; otherwise the normal back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasChanges()) {
            showSaveDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 2038:
            // Every open dialog, including the save progress, is closed before the outcome is
            // shown.
            dismissAllDialogs();
            // A result of 0 means success; a missing KEY_RESULT reads as -1 and takes the failure
            // path.
            if (msg.getData().getInt("KEY_RESULT", -1) == 0) {
                applySavedProfile();
                onProfileChanged();
                showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.bao_cun_cheng_gong);
                // A save from the leave dialog, or in mode 1, also closes the screen.
                if (closeAfterSave || !saving) {
                    // The screen finishes only when the success prompt is dismissed, so the user
                    // still sees it.
                    getProgressDialog().setOnDismissListener(new FinishOnDismissListener(this));
                }
            } else {
                showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.bao_cun_shi_bai);
            }
            // Cleared on both outcomes, so a failed save does not block the next one.
            saving = false;
            postDefaultDelayed();
            return true;
        }
        return false;
    }
}
