/*
 * Runs the mandatory profile step after sign-up: nickname, gender, birthday, avatar and, for
 * non-third-party accounts, a password. It pre-fills the fields from cached Weibo or Tencent data,
 * fetching that data if the cache is incomplete. The OK button stays disabled until the required
 * fields are set. Submission is chained through handler messages: the password change result
 * (0x7FB) leads to a profile update, and its result (0x7F6) uploads the avatar, saves the detail
 * locally, opens TabHostAct and finishes. Back is blocked throughout, so the screen can only be
 * left through that chain.
 */
package cn.talnerex.fengwo.Activity.other;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.ImageSelectAct;
import cn.talnerex.fengwo.Activity.media.MediaUtils;
import cn.talnerex.fengwo.custom_view.ClearableEditText;
import cn.talnerex.fengwo.custom_view.MaxDateDatePickerDialog;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.http.HttpJsonParser;
import cn.talnerex.fengwo.service.thirdparty.BindManager;
import cn.talnerex.fengwo.service.thirdparty.WeiboService;
import cn.talnerex.fengwo.service.thirdparty.TencentPlatform;
import cn.talnerex.fengwo.utils.BitmapUtils;
import cn.talnerex.fengwo.utils.DeviceUtils;
import cn.talnerex.fengwo.utils.Md5Utils;
import cn.talnerex.fengwo.utils.StringUtils;
import cn.talnerex.fengwo.utils.TimeUtils;

import com.tinkling.support.graphics.RoundedDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CompleteUserDetailAct extends BaseAct {

    SimpleAsyncImageView avatarView;
    TextView nicknameCounter;
    TextView maleButton;
    TextView femaleButton;
    TextView birthdayText;
    EditText nicknameInput;
    Bitmap avatarBitmap;
    String avatarPath;
    String avatarUrl;
    String nickname;
    /**
     * -1 means no gender chosen yet; updateOkButtonState requires a value of 0 or more.
     */
    int gender = -1;
    UserDetail userDetail;
    int userId;
    Button okButton;
    private TextView passwordTips;
    private ClearableEditText passwordField;
    private EditText passwordInput;
    private RelativeLayout birthdayLayout;
    private ClearableEditText nicknameField;
    boolean isInitialState = true;
    private MasterInfo masterInfo;
    /**
     * Holds the MD5 of the last password submitted by submitPassword.
     */
    String encodedPassword;
    Intent intent;

    // Static accessor to saveAvatarBitmap for the helper classes of this screen.
    static String access$4400(CompleteUserDetailAct act, Bitmap bitmap) {
        return act.saveAvatarBitmap(bitmap);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutResIds.activity_complete_user_detail);
        intent = getIntent();
        // 0x7F6 and 0x7FB are the profile-update and password-change result ids handled in
        // handleMessage.
        registerMessageIds(new int[]{
                0x7F6, 0x7FB
        });
        avatarView = (SimpleAsyncImageView) findViewById(ViewIds.head_image);
        okButton = (Button) findViewById(ViewIds.register_btn_ok);
        passwordTips = (TextView) findViewById(ViewIds.password_tips);
        nicknameCounter = (TextView) findViewById(ViewIds.nickname_input_counter);
        nicknameField = (ClearableEditText) findViewById(ViewIds.complete_nickname);
        passwordField = (ClearableEditText) findViewById(ViewIds.complete_password);
        femaleButton = (TextView) findViewById(ViewIds.select_sex_female);
        maleButton = (TextView) findViewById(ViewIds.select_sex_male);
        birthdayLayout = (RelativeLayout) findViewById(ViewIds.select_birthday);
        birthdayText = (TextView) findViewById(ViewIds.birthday);
        nicknameInput = nicknameField.getHolder().editText;
        passwordInput = passwordField.getHolder().editText;

        // Caps the nickname at 20 characters as it is typed.
        nicknameInput.setFilters(new InputFilter[]{
                new android.text.InputFilter.LengthFilter(
                        20)});
        avatarView.setOnClickListener(new SaveClickListener(this));
        okButton.setOnClickListener(new ProfileConfirmClickListener(this));
        femaleButton.setOnClickListener(new FemaleSexClickListener(this));
        maleButton.setOnClickListener(new MaleSexClickListener(this));
        birthdayLayout.setOnClickListener(new ActionClickListener(this));
        setupTitleBar();

        // userId and masterInfo both come from the same AccountManager user info, so userDetail
        // refers to the signed-in user.
        userId = AccountManager.getInstance().getUserInfo().getUserId();
        userDetail = UserDetailManager.getInstance().getUserDetail(userId);
        masterInfo = AccountManager.getInstance().getUserInfo();

        loadUserInfo();
    }

    final void initRootLayers() {
        new AlertDialog.Builder(getContext())
                .setTitle(StringResourceIds.ti_shi)
                .setMessage(StringResourceIds.xing_bie_she_ding_hou_bngg)
                .setPositiveButton(StringResourceIds.wo_zhi_dao_le, new DismissDialogListener(this))
                .create()
                .show();
    }

    final void initBaseLayout() {
        String birthdayStr = birthdayText.getText().toString();
        int[] timeArr = TimeUtils.parseDateParts(birthdayStr);
        // The fields are combined as yyyymmdd, so all-zero parts give 0 and fall back to
        // 1990-01-01. This adjusted array is not passed on; showBirthdayPicker reparses the text
        // itself.
        if ((timeArr[0] * 10000 + timeArr[1] * 100 + timeArr[2]) == 0) {
            timeArr[0] = 1990;
            timeArr[1] = 1;
            timeArr[2] = 1;
        }
        showBirthdayPicker();
    }

    private void showBirthdayPicker() {
        int[] timeArr = new int[]{
                1990, 1, 1
        };

        String birthdayStr = String.valueOf(birthdayText.getText().toString());
        // Only a full "yyyy-mm-dd" text, which is 10 characters, is parsed. Anything shorter opens
        // at 1990-01-01.
        if (birthdayStr.length() >= 10) {
            timeArr = TimeUtils.parseDateParts(birthdayStr);
        }

        MaxDateDatePickerDialog maxDateDatePickerDialog = new MaxDateDatePickerDialog(this,
                new BirthdayDateSetListener(this),
                timeArr[0], timeArr[1] - 1, timeArr[2]);
        maxDateDatePickerDialog.setLimitEnabled(false);
        maxDateDatePickerDialog.setTitle(new StringBuilder().append(getString(StringResourceIds.she_zhi)).append(getString(StringResourceIds.sheng_ri)));
        maxDateDatePickerDialog.show();
    }

    @Override
    protected boolean isTouchCloseEnabled() {
        return false;
    }

    private void setupTitleBar() {
        ItemViews itemViews = getHeader();
        itemViews.leftButton.setVisibility(View.GONE);
        itemViews.label.setText(StringResourceIds.wan_shan_ge_ren_zi_l);
        // Third-party accounts have no password step, so its field and hint are hidden.
        // updateOkButtonState skips the password check for the same extra.
        if (intent.getBooleanExtra("KEY_IS_THIRD_ACCOUNT", false)) {
            passwordField.setVisibility(View.GONE);
            passwordTips.setVisibility(View.GONE);
        }
        updateOkButtonState();
    }

    private void loadUserInfo() {
        bindInputWatchers();
        // The Sina uid is checked first, so an account with both uids pre-fills from Weibo. With
        // neither uid, nothing is pre-filled.
        if (!TextUtils.isEmpty(masterInfo.getSinaUid())) {
            loadSinaProfile();
        } else if (!TextUtils.isEmpty(masterInfo.getTencentUid())) {
            loadTencentProfile();
        }
        // Sets the default birthday. For example, 19900101 is split and formatted as "1990-01-01".
        int[] data = TimeUtils.parseDateParts(String.valueOf(19900101));
        birthdayText.setText(String.format(Locale.US, "%04d-%02d-%02d", new Object[]{data[0], data[1], data[2]}));
    }

    private void loadSinaProfile() {
        // Cached data is used only when nickname, gender and avatar URL are all present. Otherwise
        // a fetch for platform 5 starts, but only if that session is valid, and UserInfoCallback
        // receives the result.
        if (TextUtils.isEmpty(WeiboService.nickname) || WeiboService.gender == -1 || TextUtils.isEmpty(WeiboService.avatarUrl)) {
            if (BindManager.getInstance().isSessionValid(this, 5)) {
                showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.jia_zai_zhong);
                BindManager.getInstance().fetchUserInfo(5, new UserInfoCallback(this));
            }
        } else {
            nickname = WeiboService.nickname;
            gender = WeiboService.gender;
            avatarUrl = WeiboService.avatarUrl;
            applyProfile();
        }
    }

    private void loadTencentProfile() {
        // The same rule as for Weibo, using platform 4 and ProfileDataCallback.
        if (TextUtils.isEmpty(TencentPlatform.nickname) || TencentPlatform.gender == -1 || TextUtils.isEmpty(TencentPlatform.figureUrl)) {
            if (BindManager.getInstance().isSessionValid(this, 4)) {
                showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.jia_zai_zhong);
                BindManager.getInstance().fetchUserInfo(4, new ProfileDataCallback(this));
            }
        } else {
            nickname = TencentPlatform.nickname;
            gender = TencentPlatform.gender;
            avatarUrl = TencentPlatform.figureUrl;
            applyProfile();
        }
    }

    final void applyProfile() {
        nicknameInput.setText(nickname);
        try {
            // The catch swallows any failure from placing the cursor at the end, such as a null
            // nickname.
            nicknameInput.setSelection(nickname.length());
        } catch (Exception e) {
        }
        // Gender 0 marks maleButton and 1 marks femaleButton; any other value leaves both
        // unmarked.
        if (gender == 0) {
            maleButton.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_sex_male_pressed, 0, 0, 0);
        } else if (gender == 1) {
            femaleButton.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_sex_female_pressed, 0, 0, 0);
        }

        // The avatar at avatarUrl is loaded asynchronously by AvatarLoadTask2.
        new AvatarLoadTask2(this).execute(new String[]{avatarUrl});
    }

    String saveAvatarBitmap(Bitmap bitmap) {
        File dir = new File(SdCardManager.APP_ROOT);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // If a file already exists at this path, it is returned without the bitmap being written.
        // The path is returned only when the file exists afterwards; otherwise the result is null.
        File file = new File(SdCardManager.APP_ROOT + "avatar");
        if (!file.exists()) {
            try {
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (file.exists()) {
            return SdCardManager.APP_ROOT + "avatar";
        }
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming the back key-down keeps the user on this screen. The hidden left title button
        // removes the other exit.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void bindInputWatchers() {
        nicknameInput.addTextChangedListener(new LengthLimitTextWatcher(this));
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
    }

    final void pickAvatar() {
        ImageSelectAct.startAlbumCrop(this, 1, 500, 500, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the avatar file written by saveAvatarBitmap and frees the bitmap once the screen
        // is gone.
        File file = new File(SdCardManager.APP_ROOT + "avatar");
        if (file.exists()) {
            file.delete();
        }
        if (avatarBitmap != null) {
            avatarBitmap.recycle();
        }
    }

    final void updateOkButtonState() {
        if (intent.getBooleanExtra("KEY_IS_THIRD_ACCOUNT", false)) {
            // For third-party accounts, OK needs a non-blank nickname, a gender of 0 or more, and
            // a chosen avatar bitmap. The password is not required.
            if (nicknameInput.getText().toString().trim().length() == 0 || gender < 0 || avatarBitmap == null) {
                okButton.setBackgroundResource(DrawableIds.bg_bind_account_btn_not_click);
                okButton.setEnabled(false);
            } else {
                okButton.setBackgroundResource(DrawableIds.bg_ok_btn_selector);
                okButton.setEnabled(true);
            }
        } else if (nicknameInput.getText().toString().trim().length() == 0 || passwordInput.getText().toString().trim().length() == 0 || gender < 0 || avatarBitmap == null) {
            okButton.setBackgroundResource(DrawableIds.bg_bind_account_btn_not_click);
            okButton.setEnabled(false);
        } else {
            okButton.setBackgroundResource(DrawableIds.bg_ok_btn_selector);
            okButton.setEnabled(true);
        }
    }

    final void submitProfileUpdate() {
        Map dataMap = new HashMap();

        if (!nicknameInput.getText().toString().equals("")) {
            // The emptiness check uses the untrimmed text, so a nickname of spaces is sent as an
            // empty name.
            dataMap.put("name", nicknameInput.getText().toString().trim());
        }

        if (gender >= 0) {
            dataMap.put("gender", gender);
        }

        // Strips every non-digit, so "1990-01-01" becomes "19900101" and is sent as the integer
        // 19900101.
        String birthdayStr = birthdayText.getText().toString().replaceAll("[^\\d]", "");
        if (!StringUtils.isBlank(birthdayStr)) {
            dataMap.put("birthday", Integer.valueOf(birthdayStr));
        }

        // A request goes out only if at least one field was collected; its result comes back as
        // 0x7F6.
        if (!dataMap.isEmpty()) {
            showLoadingDialog(TipDialog.PROGRESS_LARGE, StringResourceIds.she_zhi_zhong);
            ServiceClient.getInstance().sendAssist(HttpJsonParser.mapToJsonString(dataMap));
        }
    }

    final void submitPassword() {
        String passwordStr = passwordInput.getText().toString().trim();
        // Shows a dismissable notice and sends nothing when DeviceUtils rejects the password.
        if (!DeviceUtils.isValidPassword(passwordStr)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(StringResourceIds.ti_shi);
            builder.setMessage(StringResourceIds.deng_lu_mi_ma_chang_du_xz);
            builder.setNegativeButton(StringResourceIds.que_ren, null);
            builder.setCancelable(true);
            builder.show();
            return;
        }
        String md5Str = Md5Utils.md5Text(passwordStr);
        String oldMd5Str = masterInfo.getPassword();
        encodedPassword = md5Str;
        try {
            showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.she_zhi_zhong);
            Bundle bundle = new Bundle();
            // A negative network type means no connection. A failed 0x7FB is then posted locally,
            // so handleMessage shows the same failure prompt as a server error.
            if (ServiceClient.getInstance().getDataService().getNetworkType() < 0) {
                bundle.putInt("KEY_RESULT", -1);
                HandlerManager.getInstance().send(0x7FB, bundle);
                return;
            }
            // Sends the new and old MD5 hashes; the result is expected as message 0x7FB.
            RemoteApi.getInstance().changePassword("", "", md5Str, oldMd5Str, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void listenForMasterInfo() {
        // Queries the TMasterInfo table with PasswordSaveCallback once the password change
        // succeeds.
        ServiceClient.getInstance().queryTable("TMasterInfo", new PasswordSaveCallback(this));
    }

    private void saveUserDetail() {
        if (!nicknameInput.getText().toString().equals("")) {
            userDetail.setName(nicknameInput.getText().toString().trim());
        }

        if (gender >= 0) {
            userDetail.setGender(gender);
        }

        // Uses the same digit-stripping as submitProfileUpdate, so the local birthday matches the
        // value sent.
        Object birthdayStr = birthdayText.getText().toString().replaceAll("[^\\d]", "");
        if (!StringUtils.isBlank((String) birthdayStr)) {
            userDetail.setBirthday(Integer.valueOf(Integer.parseInt(birthdayText.getText().toString().replaceAll("[^\\d]", ""))));
        }

        // Updates the in-memory cache first, then queries TUserDetail and broadcasts the updated
        // detail.
        CacheManager.getInstance().getUserDetailCache().put(Integer.valueOf(userDetail.getUserId()), userDetail);
        ServiceClient.getInstance().queryTable("TUserDetail", new UserDetailUpdateCallback(this));
        UserDetailManager.sendUserDetailBroadcast(userDetail);
    }

    private void uploadAvatar() {
        // Skipped when no avatar was picked. The user id and path are read now and handed to the
        // upload task on ThreadManager.
        if (avatarBitmap != null) {
            String avatarPath = this.avatarPath;
            int userId = userDetail.getUserId();
            ThreadManager.getInstance().submit(new AvatarUploadTask(this, userId, avatarPath));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the album crop started in pickAvatar. A cancelled pick returns
            // null data and changes nothing.
            case 1:
                if (data != null) {
                    String imagePath = MediaUtils.getImagePath(this, data.getData());
                    if (!StringUtils.isBlank(imagePath)) {
                        avatarPath = imagePath;
                        avatarBitmap = BitmapUtils.decodeFileRgb565(avatarPath);
                        RoundedDrawable roundedDrawable = RoundedDrawable.fromBitmap(avatarBitmap);
                        // Integer.MAX_VALUE as the radius rounds the corners as far as the image
                        // size allows.
                        roundedDrawable.setCornerRadius(2147483647f);
                        avatarView.setImageDrawable(roundedDrawable);
                    }
                    // Runs whenever data is returned, even if no path was resolved, so the button
                    // state reflects avatarBitmap.
                    updateOkButtonState();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        boolean handled = true;
        Bundle bundle = message.getData();
        switch (message.what) {
            case 0x7F6:
                // On success, the avatar is uploaded and the detail saved before the screen is
                // replaced by TabHostAct. On failure, the user stays here to retry.
                if (bundle.getInt("KEY_RESULT", -1) == 0) {
                    uploadAvatar();
                    saveUserDetail();
                    postDefaultDelayed();
                    TabHostAct.start(this);
                    finish();
                    break;
                } else {
                    showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.tian_xie_zi_liao_shi_bai);
                    postDefaultDelayed();
                    break;
                }
            case 0x7FB:
                // A successful password change continues the chain: master info is stored and the
                // profile update is sent.
                if (bundle.getInt("KEY_RESULT", -1) == 0) {
                    listenForMasterInfo();
                    submitProfileUpdate();
                    break;
                }
                showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.tian_xie_zi_liao_shi_bai);
                postDefaultDelayed();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
