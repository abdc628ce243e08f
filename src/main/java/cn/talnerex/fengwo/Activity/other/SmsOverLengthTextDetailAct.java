/*
 * Full-text viewer for an over-length SMS. launch passes a file path, and onCreate builds the
 * header and finds the text view. It then shows a progress dialog and submits SmsTextFormatTask
 * with this activity and the path to ThreadManager. handleMessage always returns false, and this
 * screen registers no message ids.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ThreadManager;

public class SmsOverLengthTextDetailAct extends BaseAct {
    TextView detailText;

    public static void launch(Context context, String filePath) {
        Intent intent = new Intent();
        intent.putExtra("KEY_FILE_PATH", filePath);
        intent.setClass(context, SmsOverLengthTextDetailAct.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_sms_over_length_text_detail);
        // initRootLayers runs first, so detailText is assigned before the task that receives this
        // activity is submitted.
        initRootLayers();
        initBaseLayout();
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    private void initRootLayers() {
        final ItemViews iv = getHeader();
        // The header's left button gets SmsOverLengthFinishListener in place of whatever the base
        // class sets.
        iv.leftButton.setOnClickListener(new SmsOverLengthFinishListener(this));
        iv.label.setText(StringResourceIds.wen_ben_xiang_qing);
        detailText = (TextView) findViewById(ViewIds.detail_txt);
    }

    private void initBaseLayout() {
        showLoadingDialog(TipDialog.PROGRESS_LARGE, 0);
        Intent intent = getIntent();
        // The path goes to the task as is; it is null when the screen was started without
        // KEY_FILE_PATH.
        String path = intent.getStringExtra("KEY_FILE_PATH");
        ThreadManager.getInstance().submit(new SmsTextFormatTask(this, path));
    }
}
