/*
 * Submit handler on the publish screen. It refuses with a toast when publishAllowed is 0.
 * Otherwise it shows an upload dialog and stamps a fresh uploadFlag, then either uploads the
 * attachment or, when an image URL already exists, submits directly.
 */
package cn.talnerex.fengwo.Activity.album;

import android.view.View;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.RemoteApi;
import android.text.TextUtils;

class PublishSubmitClickListener implements View.OnClickListener{

    final PublishAct publishAct;

    PublishSubmitClickListener(PublishAct publishAct){
        this.publishAct = publishAct;
    }

    @Override
    public void onClick(View v) {
        //提交
        if (publishAct.publishAllowed == 0) {
            publishAct.showToast(StringResourceIds.mei_li_deng_ji_guo_di_wffb);
            return;
        }
        publishAct.showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.shang_chuan_zhong);
        // A prefix plus the current time in milliseconds gives each submit a distinct tag, which
        // is sent with the upload request.
        publishAct.uploadFlag = "PublishAct"+System.currentTimeMillis();
        // An empty or null imageUrl means the current attach has not been uploaded yet.
        // PublishImageReadyRunnable clears the URL after every new image.
        if (TextUtils.isEmpty(publishAct.imageUrl)) {
            //上传图片
            PNApplication.logEvent("16", "\u79c1\u623f\u7167-\u53d1\u5e03");
            RemoteApi.getInstance().uploadSecretAttach(publishAct.uploadFlag, publishAct.attach);
        } else {
            //直接提交
            publishAct.submitPublish();
        }
    }
}
