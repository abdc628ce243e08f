/*
 * Report form for a user or a thread. The launch helpers put the user id and, when it is not
 * blank, a thread id (and in one case a receiver id) into the Intent, and onCreate copies them
 * into fields. Five rows each toggle a checkbox, and each checkbox's change listener gets an index
 * 0 to 4, matching the bit positions that initBaseLayout reads from selectedMask. Submission goes
 * through a listener wrapped with a dialog alert. The outcome arrives as message 2060 and is shown
 * only when its task flag matches this instance's taskFlag.
 */
package cn.talnerex.fengwo.Activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.utils.StringUtils;

public class ReportAct extends BaseAct implements View.OnClickListener {

    int userId;
    String threadId;
    int receiveId;
    /**
     * Only bits 0 to 4 are read by initBaseLayout, so any higher bits never reach the joined list.
     */
    int selectedMask;

    private CheckBox pornCheckBox = null;
    private CheckBox tortCheckBox = null;
    private CheckBox sensitiveCheckBox = null;
    private CheckBox reactionaryCheckBox = null;
    private CheckBox othersCheckBox = null;
    Button submitButton;

    /**
     * Tags this screen's requests; handleMessage compares it with KEY_TASK_FLAG so that 2060
     * results carrying another flag are skipped.
     */
    final String taskFlag = "ReportAct" + toString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_report);
        registerMessageIds(new int[]{2060});
        Intent intent = getIntent();
        // userId and receiveId default to 0 when absent, and threadId stays null when the launcher
        // got a blank id.
        userId = intent.getIntExtra("KEY_USER_ID",0);
        threadId = intent.getStringExtra("KEY_THREAD_ID");
        receiveId = intent.getIntExtra("KEY_RECEIVE_ID", 0);
        initRootLayers();
    }

    private void initRootLayers() {
        this.getHeader().label.setText(StringResourceIds.ju_bao);
        final LinearLayout pornLayout = (LinearLayout) findViewById(ViewIds.report_porn_container);
        final LinearLayout tortLayout = (LinearLayout) findViewById(ViewIds.report_tort_container);
        final LinearLayout sensitiveLayout = (LinearLayout) findViewById(ViewIds.report_sensitive_info_container);
        final LinearLayout reactionaryLayout = (LinearLayout) findViewById(ViewIds.report_reactionary_container);
        final LinearLayout othersLayout = (LinearLayout) findViewById(ViewIds.report_others_container);
        pornLayout.setOnClickListener(this);
        tortLayout.setOnClickListener(this);
        sensitiveLayout.setOnClickListener(this);
        reactionaryLayout.setOnClickListener(this);
        othersLayout.setOnClickListener(this);
        pornCheckBox = (CheckBox) findViewById(ViewIds.check_box1);
        tortCheckBox = (CheckBox) findViewById(ViewIds.check_box2);
        sensitiveCheckBox = (CheckBox) findViewById(ViewIds.check_box3);
        reactionaryCheckBox = (CheckBox) findViewById(ViewIds.check_box4);
        othersCheckBox = (CheckBox) findViewById(ViewIds.check_box5);
        pornCheckBox.setOnCheckedChangeListener(new ReportCheckChangeListener(this, 0));
        tortCheckBox.setOnCheckedChangeListener(new ReportCheckChangeListener(this, 1));
        sensitiveCheckBox.setOnCheckedChangeListener(new ReportCheckChangeListener(this, 2));
        reactionaryCheckBox.setOnCheckedChangeListener(new ReportCheckChangeListener(this, 3));
        othersCheckBox.setOnCheckedChangeListener(new ReportCheckChangeListener(this, 4));
        submitButton = (Button) findViewById(ViewIds.btn_submit);
        // withAlert with the DIALOG type wraps the submit listener, so a submit click goes through
        // that alert wrapper before ReportSubmitClickListener.
        submitButton.setOnClickListener(new ReportSubmitClickListener(this).withAlert(ExtendOnClickListener.EAlertType.DIALOG, this));
    }

    // Joins the report type codes of all checked boxes (bit i of selectedMask) with commas
    final String initBaseLayout() {
        // Index i in this array holds the code for bit i. Example: mask 21 (binary 10101) has bits
        // 0, 2 and 4 set, giving "1,3,5"; mask 0 gives an empty string.
        int[] report = new int[]{1,
                2,
                3,
                4,
                5};
        StringBuilder ret = new StringBuilder();
        // Marks that a code was already written, so a comma goes before every code except the
        // first.
        boolean flag = false;
        for (int i = 0; i < report.length; i++) {
            // The unsigned shift moves bit i to position 0, and the mask with 1 tests it alone.
            if (((selectedMask >>> i) & 0x01) != 0) {
                if (flag) {
                    ret.append(",");
                }
                ret.append(report[i]);
                flag = true;
            }
        }
        return ret.toString();
    }

    @Override
    protected boolean handleMessage(Message message) {
        boolean ret = false;
        switch (message.what) {
            case 2060:
                Bundle data = message.getData();
                String flag = data.getString("KEY_TASK_FLAG");
                // equals is called on the non-null taskFlag, so a bundle with no flag simply fails
                // the match instead of throwing.
                if (taskFlag.equals(flag)) {
                    int result = data.getInt("KEY_RESULT", -1);
                    switch (result) {
                        case 0:
                            // Only the success prompt gets ReportDismissListener, so only a
                            // successful report triggers its dismiss handling.
                            showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.ju_bao_cheng_gong).setOnDismissListener(new ReportDismissListener(this));
                            postDefaultDelayed();
                            break;
                        default:
                            showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.ju_bao_shi_bai);
                            postDefaultDelayed();
                            break;
                    }
                    // Set only after a flag match, so 2060 messages for another instance are left
                    // unconsumed.
                    ret = true;
                }
                break;
        }
        return ret;
    }

    public static void launch(Context context, int userId) {
        // Delegates with a null thread id, which the blank check leaves out of the Intent.
        launchWithThread(context, userId, null);
    }

    public static void launchWithThread(Context context, int userId, String threadId) {
        Intent intent = new Intent(context, ReportAct.class);
        intent.putExtra("KEY_USER_ID", userId);
        // Blank thread ids are not stored, so the receiving screen reads null for them.
        if (!StringUtils.isBlank(threadId)) {
            intent.putExtra("KEY_THREAD_ID", threadId);
        }
        context.startActivity(intent);
    }

    public static void launchForResult(Activity context, int reqCode, int userId, String threadId) {
        Intent intent = new Intent(context, ReportAct.class);
        intent.putExtra("KEY_USER_ID", userId);
        if (!StringUtils.isBlank(threadId)) {
            intent.putExtra("KEY_THREAD_ID", threadId);
        }
        // The caller's onActivityResult will receive reqCode when this screen closes.
        context.startActivityForResult(intent, reqCode);
    }

    public static void launchWithReceiver(Context context, int userId, int receiveId, String threadId) {
        Intent intent = new Intent(context, ReportAct.class);
        intent.putExtra("KEY_USER_ID", userId);
        // The only launcher that sets KEY_RECEIVE_ID; the others leave receiveId at its default of
        // 0.
        intent.putExtra("KEY_RECEIVE_ID", receiveId);
        if (!StringUtils.isBlank(threadId)) {
            intent.putExtra("KEY_THREAD_ID", threadId);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Tapping anywhere in a row toggles its checkbox, and toggle fires the same change
        // listener as tapping the box itself.
        final int id = v.getId();
        if (id == ViewIds.report_porn_container) {
            pornCheckBox.toggle();
        } else if (id == ViewIds.report_tort_container) {
            tortCheckBox.toggle();
        } else if (id == ViewIds.report_sensitive_info_container) {
            sensitiveCheckBox.toggle();
        } else if (id == ViewIds.report_reactionary_container) {
            reactionaryCheckBox.toggle();
        } else if (id == ViewIds.report_others_container) {
            othersCheckBox.toggle();
        }
    }
}
