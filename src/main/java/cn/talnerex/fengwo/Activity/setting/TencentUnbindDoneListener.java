/*
 * Dialog button that shows the large unbinding progress dialog and then sends the account-type
 * request with platform id 4 to the service.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ServiceClient;

class TencentUnbindDoneListener implements DialogInterface.OnClickListener {

    final UnBindTencentAct activity;

    TencentUnbindDoneListener(UnBindTencentAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.jie_bang_zhong);
        // The id is narrowed to a byte and must match the Tencent id used with BindManager
        // elsewhere here.
        ServiceClient.getInstance().sendAccountTypeRequest((byte)4);
    }
}
