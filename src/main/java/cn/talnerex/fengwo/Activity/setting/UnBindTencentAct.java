/*
 * Tencent-type unbind screen that follows the Sina one with platform 4. initRootLayers shows the
 * cached TencentPlatform.nickname or loads it, logging in first when the session is not valid.
 * handleTencentUser shows the name when the returned uid equals the account's Tencent uid;
 * otherwise it resets platform 4 and posts TencentUnbindPrompt. The unbind button opens a confirm
 * dialog, and startUnbind sends the request with byte 4. Its 2057 reply either releases platform 4
 * and closes, or shows a failure prompt.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.thirdparty.BindManager;
import cn.talnerex.fengwo.service.thirdparty.TencentPlatform;

import com.tencent.tauth.Tencent;

import java.util.Map;

/**
 * 腾讯解绑
 */
public class UnBindTencentAct extends UnBindAccountAct {
    /**
     * Set only on the login branch of initRootLayers; activity results reach the Tencent SDK
     * through it only then.
     */
    private Tencent tencentClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessageIds(new int[]{2057});
    }

    @Override
    protected void initRootLayers() {
        // Set before returning because updateViewsByType reads it next; TYPE_TENCENT swaps in the
        // Tencent texts and logo.
        accountType = TYPE_TENCENT;

        if(!TextUtils.isEmpty(TencentPlatform.nickname)) {
            bindUsernameText.setText(TencentPlatform.nickname);
        } else {
            // handleTencentUser and onAuthFailed both dismiss this dialog.
            showLoadingDialogNow(TipDialog.PROGRESS_LARGE,R.string.zheng_zai_jia_zai);

            if (BindManager.getInstance().isSessionValid(this, 4)) {
                BindManager.getInstance().fetchUserInfo(4, new TencentAuthCallback(this));
            } else {
                // initViews starts the platform-4 login with TencentBindChoiceCallback.
                initViews();
                tencentClient = (Tencent) BindManager.getInstance().getPlatform(4).getData();
            }
        }
    }

    final void initViews() {
        BindManager.getInstance().login(this, 4, new TencentBindChoiceCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null != tencentClient) {
            tencentClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    final void handleTencentUser(Map<String, String> result) {
        MasterInfo me;
        dismissAllDialogs();
        if (result.containsKey("uid") && result.containsKey("name")) {
            me = AccountManager.getInstance().getUserInfo();

            // The reply's uid is the receiver of equals. Example: reply uid "42" with no stored
            // Tencent uid gives false, so the session is reset and TencentUnbindPrompt is posted.
            if (result.get("uid").equals(me.getTencentUid())) {
                getHandler().post(new TencentNameTask(this, bindUsernameText,result));

            } else {
                BindManager.getInstance().getPlatform(4).reset();
                getHandler().post(new TencentUnbindPrompt(this));
            }
        }
    }

    /**
     * Asks the server to drop the QQ binding; the answer comes as 2057.
     */
    final void startUnbind() {
        showLoadingDialogNow(TipDialog.PROGRESS_LARGE, R.string.jie_bang_zhong);
        ServiceClient.getInstance().sendAccountTypeRequest((byte) 4);
    }

    /**
     * The QQ login failed or was cancelled: there is no account to show.
     */
    final void onAuthFailed() {
        dismissAllDialogs();
        finish();
    }

    /**
     * Left empty; updateViewsByType hides the add-friends row for TYPE_TENCENT.
     */
    @Override
    protected void onAddFriendsClicked() {
    }

    @Override
    protected void initBaseLayout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.ti_shi);
        builder.setMessage(R.string.que_ding_yao_jie_chu_bdm);
        // The positive and negative buttons each wrap a fresh TencentUnbindPrompt for this
        // activity.
        builder.setPositiveButton(R.string.que_ding, new TencentUnbindConfirmListener(new TencentUnbindPrompt(this)));
        builder.setNegativeButton(R.string.qu_xiao, new TencentUnbindCancelListener(new TencentUnbindPrompt(this)));
        builder.setCancelable(true);
        builder.show();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean ok = false;
        int result = msg.getData().getInt("KEY_RESULT");

        switch (msg.what) {
            case 2057:
                dismissAllDialogs();
                if (result == 0) {
                    BindManager.getInstance().getPlatform(4).release();
                    showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, R.string.jie_chu_bang_ding_cheng_gong);
                    postDefaultDelayed();
                    finish();
                } else {
                    showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED,R.string.jie_chu_bang_ding_shi_bai);
                    postDefaultDelayed();
                }

                break;

            default:
                break;
        }

        return ok;
    }
}
