/*
 * Base screen for unbinding a third-party account. onCreate inflates the layout and binds the
 * views. It then lets the subclass's initRootLayers set accountType and the bound name, and
 * updateViewsByType retitles the header and texts for that type. The unbind button shows a notice
 * dialog when canUnbind finds at most one of getPhoneNumber, getSinaUid and getTencentUid set;
 * otherwise it hands over to the subclass's initBaseLayout. The add-friends row calls
 * onAddFriendsClicked, but updateViewsByType hides that row for TYPE_SINA and TYPE_TENCENT.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;

public abstract class UnBindAccountAct extends BaseAct implements View.OnClickListener{
    /**
     * Chosen by the subclass in initRootLayers and read once by updateViewsByType.
     */
    protected int accountType;
    protected Button unbindButton;
    protected RelativeLayout bindTypeLayout;

    protected TextView logoText;
    protected TextView alreadyBindText;
    protected TextView bindTipsText;
    protected TextView bindNameText;
    protected TextView bindUsernameText;
    protected RelativeLayout addFriendsLayout;

    /**
     * Instance constants matched against accountType; TYPE_OTHER has no case, so it keeps the
     * layout's own texts and leaves the add-friends row visible.
     */
    protected final int TYPE_SINA = 0;
    protected final int TYPE_TENCENT = 1;
    protected final int TYPE_OTHER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unbind_account);
        // Views are looked up first because the subclass's initRootLayers writes bindUsernameText.
        initViews();
        // initRootLayers must run before updateViewsByType, which reads accountType; a subclass
        // that leaves it unset gets 0, the TYPE_SINA layout.
        initRootLayers();
        updateViewsByType();
    }

    private void initViews() {
        logoText = (TextView) findViewById(R.id.third_account_logo);
        alreadyBindText = (TextView) findViewById(R.id.already_bind_account);
        bindTipsText = (TextView) findViewById(R.id.already_bind_account_tips);
        bindNameText = (TextView) findViewById(R.id.bind_third_account_name);
        bindUsernameText = (TextView) findViewById(R.id.bind_third_account_username);
        addFriendsLayout = (RelativeLayout) findViewById(R.id.add_third_account_friends);
        bindTypeLayout = (RelativeLayout) findViewById(R.id.bind_account_type);
        unbindButton = (Button) findViewById(R.id.btn_unbind);
        unbindButton.setOnClickListener(this);
        addFriendsLayout.setOnClickListener(this);
    }

    /**
     * initRootLayers runs once during onCreate; initBaseLayout runs on each unbind click for which
     * canUnbind returns false.
     */
    protected abstract void initRootLayers();
    protected abstract void initBaseLayout();

    private void updateViewsByType() {
        ItemViews viewHolder = getHeader();
        viewHolder.leftIcon.setOnClickListener(new UnBindAccountCloseListener(this));

        switch (accountType) {
            case TYPE_SINA:
                viewHolder.label.setText(R.string.bang_ding_wei_bo);
                bindTipsText.setText(R.string.ke_yi_tong_guo_xin_lang_zh);
                bindTypeLayout.setBackgroundResource(R.drawable.bg_mine_item_selector);
                addFriendsLayout.setVisibility(View.GONE);
                break;

            case TYPE_TENCENT:
                viewHolder.label.setText(R.string.bang_ding_ten_xun);
                logoText.setText(R.string.ten_xun);
                logoText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unbind_tencent, 0, 0, 0);
                alreadyBindText.setText(R.string.yi_bang_ding_ten_xun);
                bindTipsText.setText(R.string.ke_yi_tong_guo_ten_xun_zh);
                bindNameText.setText(R.string.ten_xun);
                bindTypeLayout.setBackgroundResource(R.drawable.bg_mine_item_selector);
                addFriendsLayout.setVisibility(View.GONE);
                break;

            default:break;
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // No messages are handled at this level; subclasses override it.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_unbind) {
            // A true result means this is the last binding, so only a notice is shown; false goes
            // on to the subclass's initBaseLayout.
            if(canUnbind()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.ti_shi);
                builder.setMessage(R.string.zhi_shao_yi_bang_ding_yz);
                builder.setNegativeButton(R.string.wo_zhi_dao_le, new UnBindAccountDismissListener(this));
                builder.setCancelable(true);
                builder.show();
            } else {
                initBaseLayout();
            }
        } else if (id == R.id.add_third_account_friends) {
            onAddFriendsClicked();
        }
    }

    protected abstract void onAddFriendsClicked();

    // true when at most one account is bound, so this binding must be kept
    private boolean canUnbind() {
        boolean canUnbind = false;
        MasterInfo me = AccountManager.getInstance().getUserInfo();
        int sum = 0;

        // Null and empty values don't count. Example: phone and Sina uid set gives sum 2, so
        // false; only the Tencent uid set gives 1, so true; none set gives 0, also true.
        if (!TextUtils.isEmpty(me.getPhoneNumber())) {
            sum ++;
        }
        if (!TextUtils.isEmpty(me.getSinaUid())) {
            sum ++;
        }
        if (!TextUtils.isEmpty(me.getTencentUid())) {
            sum ++;
        }
        if (sum <= 1) {
            canUnbind = true;
        }
        return canUnbind;
    }
}
