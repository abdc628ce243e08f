/*
 * Publishes one photo to channel 5. onCreate opens the picker at once. A picked file is compressed
 * by PublishImageCompressTask on a worker thread, and onImageLoaded then enables the publish
 * button. The upload reply (2026) stores the uploaded attachment and calls submitPublish, and the
 * post reply (2027) shows the outcome. Both replies must carry uploadFlag. Dismissing the success
 * tip returns RESULT_OK and may open the album list. A user-detail reply (2002) updates
 * publishAllowed from the star level.
 */
package cn.talnerex.fengwo.Activity.album;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.talnerex.fengwo.Activity.ColorIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.ImageSelectAct;
import cn.talnerex.fengwo.Activity.media.MediaUtils;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.SecreatAttach;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.utils.StringUtils;

/**
 * 发布私房照: pick a photo, compress it, upload it (op 3002) and post it to the private-photo
 * channel 5 (op 1403). Returns RESULT_OK after a successful post.
 */
public class PublishAct extends BaseAct implements DialogInterface.OnDismissListener {

    /**
     * Request code of the picker, checked first in onActivityResult.
     */
    private static final int pickRequestCode = 1;

    private ItemViews header;
    ImageView previewImage;
    /** 图片宽高比 */
    float imageRatio;
    /** 待上传的图片 */
    SecreatAttach attach;
    /** 上传后服务器上的图片名，为空时先上传 */
    String imageUrl;
    /** 本次上传/发布的任务标识 */
    String uploadFlag = "";
    /** 魅力等级，为0时不能发布 */
    int publishAllowed;
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_publish);
        // Message ids for user detail (2002), upload (2026) and post (2027).
        registerMessageIds(2026, 2027, 2002);

        header = getHeader();
        header.label.setText(StringResourceIds.si_fang_zhao);
        header.leftButton.setText(StringResourceIds.qu_xiao);
        header.leftButton.setOnClickListener(new PublishCancelClickListener(this));
        header.rightButton.setVisibility(View.VISIBLE);
        header.rightButton.setText(StringResourceIds.fa_bu);
        header.rightButton.setOnClickListener(new PublishSubmitClickListener(this));
        previewImage = (ImageView) findViewById(ViewIds.image);
        // The button stays disabled until a photo is ready.
        updateSubmitButton();

        userId = AccountManager.getInstance().getUserInfo().getUserId();
        // The cached detail applies at once; the refresh answers later through message 2002.
        applyUserDetail(UserDetailManager.getInstance().getUserDetail(userId));
        UserDetailManager.getInstance().refreshUserDetail(userId, 0);

        ImageSelectAct.start(this, pickRequestCode, ImageSelectAct.Purpose.ALBUM);
    }

    private void applyUserDetail(UserDetail ud) {
        if (ud != null) {
            publishAllowed = ud.getStarLevel();
        }
    }

    @SuppressWarnings("deprecation")
    private void updateSubmitButton() {
        // Enabled only once there is an attachment; the colour follows the same state.
        boolean enabled = attach != null;
        header.rightButton.setEnabled(enabled);
        header.rightButton.setTextColor(getResources().getColor(enabled ? ColorIds.color_ffffffff : ColorIds.color_6bffffff));
    }

    /**
     * The compressed photo is shown and may now be published.
     */
    void onImageLoaded() {
        updateSubmitButton();
    }

    void showToast(int resId) {
        sendErrorResource(resId);
    }

    /**
     * Posts the uploaded photo under the current task flag.
     */
    void submitPublish() {
        showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.fa_bu_zhong);
        // Sent under the same uploadFlag, so the 2027 reply passes the flag check.
        RemoteApi.getInstance().postTask(uploadFlag, -1, 6, "", attach, "", "", imageRatio, "", 5, "", 0);
    }

    /**
     * A picked photo is compressed off the main thread; cancelling the first pick closes the
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != pickRequestCode) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The path is null when the pick was cancelled or returned no data.
        String imagePath = resultCode == RESULT_OK && data != null ? MediaUtils.getImagePath(this, data.getData()) : null;
        if (!StringUtils.isBlank(imagePath)) {
            showLoadingDialogNow(TipDialog.PROGRESS_LARGE, 0);
            ThreadManager.getInstance().submit(new PublishImageCompressTask(this, this, imagePath));
        } else if (attach == null) {
            finish();
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        int result = data.getInt("KEY_RESULT", -1);
        switch (msg.what) {
        case 2002:
            UserDetail ud = (UserDetail) data.getSerializable("KEY_USER_DETAIL");
            // Details of another user, or a failed refresh, leave publishAllowed unchanged; the
            // message is consumed either way.
            if (result == 0 && ud != null && ud.getUserId() == userId) {
                applyUserDetail(ud);
            }
            return true;
        case 2026:
            // Replies to other uploads are passed on.
            if (!uploadFlag.equals(data.getString("KEY_TASK_FLAG"))) {
                return false;
            }
            SecreatAttach uploaded = (SecreatAttach) data.getSerializable("KEY_EXTRA_DATA");
            if (result == 0 && uploaded != null) {
                attach = uploaded;
                // Having imageUrl set means the next publish skips the upload.
                imageUrl = uploaded.getAttachName();
                submitPublish();
            } else {
                showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.fa_bu_shi_bai);
                postDefaultDelayed();
            }
            return true;
        case 2027:
            if (!uploadFlag.equals(data.getString("KEY_TASK_FLAG"))) {
                return false;
            }
            if (result == 0) {
                showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.fa_bu_cheng_gong);
                // Only the success tip gets this listener, so dismissing a failure tip leaves the
                // screen open to retry.
                getProgressDialog().setOnDismissListener(this);
            } else {
                showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.fa_bu_shi_bai);
            }
            postDefaultDelayed();
            return true;
        }
        return false;
    }

    /**
     * The success tip was dismissed: return RESULT_OK, and open the album list when the caller
     * asked for it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        setResult(Activity.RESULT_OK);
        // The extra defaults to true, so starting without it only finishes.
        if (!getIntent().getBooleanExtra("KEY_JUST_FINISH", true)) {
            AlbumListAct.start(this);
        }
        finish();
    }

    /**
     * Passing false opens the album list after a successful publish.
     */
    public static void start(Activity activity, boolean justFinish) {
        Intent intent = new Intent(activity, PublishAct.class);
        intent.putExtra("KEY_JUST_FINISH", justFinish);
        activity.startActivity(intent);
    }

    /**
     * The caller gets RESULT_OK in its onActivityResult under requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PublishAct.class), requestCode);
    }
}
