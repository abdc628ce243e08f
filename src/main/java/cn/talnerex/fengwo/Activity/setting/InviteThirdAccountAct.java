/*
 * Composes an invite aimed at the account named in the "name" extra. The header send button is
 * wired to InviteThirdAccountClickListener. The input starts with a default text and has an
 * InviteInputWatcher attached next to the wordCount view. initBaseLayout builds the final message
 * and hands it to BindManager for platform 5 with InviteResultCallback.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.thirdparty.BindManager;

public class InviteThirdAccountAct extends BaseAct {
	
	ItemViews titleBar;
	private EditText contentInput;
	private String accountName;
	
	TextView wordCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_invite_third_account);
		accountName = this.getIntent().getStringExtra("name");
		initRootLayers();
	}

	private void initRootLayers(){
		titleBar = this.getHeader();
		titleBar.label.setText(StringResourceIds.yao_qing_xin_xi);
		titleBar.rightButton.setVisibility(View.VISIBLE);
		titleBar.rightButton.setText(StringResourceIds.fa_song);
		titleBar.rightButton.setOnClickListener(new InviteThirdAccountClickListener(this));
		contentInput = (EditText) findViewById(ViewIds.invite_edit_content);
		contentInput.addTextChangedListener(new InviteInputWatcher(this));
		wordCount = (TextView) findViewById(ViewIds.invite_edit_words);
		contentInput.setText(StringResourceIds.chang_ye_man_man_you_wzb);
	}
	
	final void initBaseLayout(){
		this.showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.yao_qing_zhong);
		String msg = "@" + accountName + " " + contentInput.getText().toString() + " " +  this.getString(StringResourceIds.p_talnerex_wh);
		// Keeps the message within 140 characters by cutting the user text and appending "...",
		// with the +3 making room for the dots. For example, a 172-character message gives a
		// shortage of 35; the text loses 35 characters and gains 3 dots, so the result is exactly
		// 140. Math.max stops the cut from going negative when the text is shorter than the
		// shortage.
		if(msg.length() > 140){
			int shortage = msg.length() - 140 + 3;
			msg = contentInput.getText().toString().substring(0, Math.max(0, contentInput.getText().length()-shortage));
			msg += "...";
			msg = "@" + accountName + " " + msg + " " +  this.getString(StringResourceIds.p_talnerex_wh);
		}
		BindManager.getInstance().logout(5, msg, new InviteResultCallback(this));
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		// Handles no messages, returning false for every id.
		return false;
	}
	
}
