/*
 * Shows the bound phone number with an unbind row, whose click goes to UnBindPhoneClickListener,
 * and reacts to message 2050. On a 0 result it clears the in-memory phone number, queries the
 * TMasterInfo table with UnBindPhoneDbCallback, sends 2049 through HandlerManager and closes. Any
 * other result shows a failure prompt. initRootLayers only shows a notice dialog that touching
 * outside cannot dismiss.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;

/**
 * 取消绑定手机
 *
 */
public class UnBindPhoneAct extends BaseAct{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_phone);
        registerMessageIds(new int[]{2050});
        ItemViews viewHolder = getHeader();

        ((TextView) findViewById(R.id.alreadybind_text_username_tips)).setText(getString(R.string.bang_ding_shou_ji_hao));
        ((TextView) findViewById(R.id.alreadybind_text_username)).setText(AccountManager.getInstance().getUserInfo().getPhoneNumber());

        // getHeader may return null; the close listener is attached only when it doesn't.
        if (viewHolder != null) {
            viewHolder.leftIcon.setOnClickListener(new UnBindPhoneCloseListener(this));
        }

        findViewById(R.id.alreadybind_text_unbindRl).setOnClickListener(new UnBindPhoneClickListener(this));
    }

    final void initRootLayers() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.cao_zuo));
        dialogBuilder.setMessage(getString(R.string.zhi_shao_yi_bang_ding_yz));
        // A null listener makes the positive button just close the dialog.
        dialogBuilder.setPositiveButton(R.string.wo_zhi_dao_le, null);
        AlertDialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean broken = false;
        Bundle bundle = msg.getData();

        switch (msg.what) {
            case 2050:
                // The default -1 makes a reply without KEY_RESULT count as a failure.
                int result = bundle.getInt("KEY_RESULT", -1);
                if (result == 0) {
                    AccountManager.getInstance().getUserInfo().setPhoneNumber("");
                    ServiceClient.getInstance().queryTable("TMasterInfo", new UnBindPhoneDbCallback(this));

                    HandlerManager.getInstance().send(2049);
                    finish();
                } else {
                    showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, R.string.jie_chu_bang_ding_shi_bai);
                    postDefaultDelayed();
                }
                // 2050 returns true whatever the result; other ids return false.
                broken = true;
                break;

            default:
                break;
        }
        return broken;
    }

}
