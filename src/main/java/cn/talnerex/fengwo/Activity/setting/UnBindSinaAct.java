/*
 * Sina-type unbind screen. initRootLayers shows the cached WeiboService.screenName or, without
 * one, loads it from platform 5, logging in first when the session is not valid. handleWeiboUser
 * shows the name only when the returned id equals the account's Sina uid; otherwise it resets the
 * platform and posts SinaUnbindPrompt. The unbind button opens a confirm dialog whose buttons wrap
 * SinaUnbindPrompt, and startUnbind sends the request. Message 2057 then either releases platform
 * 5 and closes, or shows a failure prompt.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.thirdparty.BindManager;
import cn.talnerex.fengwo.service.thirdparty.WeiboService;

import com.weibo.sdk.android.a.a;

import java.util.Map;

/**
 * 新浪解绑界面
 */
public class UnBindSinaAct extends UnBindAccountAct {
    /**
     * Set only when initRootLayers has to log in; onActivityResult forwards to it only while it is
     * non-null.
     */
    private a sinaClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessageIds(new int[]{2057});
    }

    @Override
    protected void initRootLayers() {
        // Must be set here because UnBindAccountAct.updateViewsByType reads it right after this
        // method returns.
        accountType = TYPE_SINA;

        if(!TextUtils.isEmpty(WeiboService.screenName)) {
            bindUsernameText.setText(WeiboService.screenName);
        } else {
            // handleWeiboUser dismisses all dialogs first, closing this loading dialog.
            showLoadingDialogNow(TipDialog.PROGRESS_LARGE, R.string.zheng_zai_jia_zai);

            if (BindManager.getInstance().isSessionValid(this, 5)) {
                BindManager.getInstance().fetchUserInfo(5, new UnBindSinaUserCallback(this));
            } else {
                // initViews starts the platform-5 login with UnBindSinaResultCallback.
                initViews();
                sinaClient = (a) BindManager.getInstance().getPlatform(5).getData();
            }
        }
    }

    final void initViews() {
        BindManager.getInstance().login(this, 5, new UnBindSinaResultCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null != sinaClient) {
            sinaClient.a(requestCode, resultCode, data);
        }
    }


    final void handleWeiboUser(Map<String, String> userInfo) {
        dismissAllDialogs();

        // A reply missing id or screen_name is ignored, apart from dismissing dialogs.
        if (userInfo.containsKey("id") && userInfo.containsKey("screen_name")) {
            // Example: bound uid "123" and reply id "123" shows the name; reply id "456" resets
            // the platform session and posts the prompt instead.
            if (AccountManager.getInstance().getUserInfo().getSinaUid().equals(userInfo.get("id"))) {
                getHandler().post(new SetScreenNameTask(this, bindUsernameText, userInfo));
            } else {
                BindManager.getInstance().getPlatform(5).reset();
                getHandler().post(new SinaUnbindPrompt(this, this));
            }
        }
    }

    @Override
    protected void initBaseLayout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.ti_shi);
        builder.setMessage(R.string.que_ding_yao_jie_chu_bdm);
        builder.setPositiveButton(R.string.que_ding, new SinaUnbindConfirmListener(new SinaUnbindPrompt(this, this)));
        builder.setNegativeButton(R.string.qu_xiao, new SinaUnbindCancelListener(new SinaUnbindPrompt(this, this)));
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
                    BindManager.getInstance().getPlatform(5).release();
                    showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, R.string.jie_chu_bang_ding_cheng_gong);
                    postDefaultDelayed();
                    finish();
                } else {
                    showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, R.string.jie_chu_bang_ding_shi_bai);
                    postDefaultDelayed();
                }

                break;

            default:
                break;
        }

        return ok;
    }

    /**
     * Asks the server to drop the Sina binding; the answer comes as 2057.
     */
    final void startUnbind() {
        showLoadingDialogNow(TipDialog.PROGRESS_LARGE, R.string.jie_bang_zhong);
        ServiceClient.getInstance().sendAccountTypeRequest((byte) 5);
    }

    @Override
    protected void onAddFriendsClicked() {
        // Opens ThirdAccountFriendsAct, which loads its own friend data through platform 5.
        startActivity(new Intent(this, ThirdAccountFriendsAct.class));
    }
}
