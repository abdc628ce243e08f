/*
 * Chat-background source screen: a picked image becomes the global chat background when userId is
 * 0, otherwise the background for that user, and the gallery option opens ChatBgDownAct for the
 * same id.
 */
package cn.talnerex.fengwo.Activity.other.bg_select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.UserConfigManager;

import java.io.File;

/**
 * 聊天背景设置
 *
 */
public class ChatBgSelectAct extends BaseBgSelectAct {

	public static void start(Context context) {
		Intent i = new Intent(context, ChatBgSelectAct.class);
		context.startActivity(i);
	}
	
	/**
	 * start never sets KEY_USER_ID, so a screen opened through it keeps 0, the global case.
	 */
	int userId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		userId = getIntent().getIntExtra("KEY_USER_ID", 0);
		super.onCreate(savedInstanceState);
		titleBar.label.setText(StringResourceIds.liao_tian_bei_jing);
		views.tipView.setText(StringResourceIds.she_zhi_de_bei_jing_jiang_yyd);
		views.galleryLayout.setOnClickListener(new ChatBgSelectClickListener(this));
	}

	@Override
	protected void onImageSelected(String imagePath) {
		if (userId == 0) {
			File file = new File(imagePath);
			String destPath = SdCardManager.getChatBackgroundPath();
			// The picked file is moved to the chat background path; if the move fails, nothing is
			// stored or sent.
			if (file.renameTo(new File(destPath))) {
				SettingsManager.getInstance().getUserStore().put("SDKEY_CHAT_BACKGROUND", destPath);
				HandlerManager.getInstance().send(2042);
			}
		} else {
			UserConfig config = UserConfigManager.getInstance().getUserConfig(userId);
			if (config != null) {
				// Per-user backgrounds keep the picked file where it is and announce 2042 with
				// KEY_USER_ID attached.
				config.setMessageBgPath(imagePath);
				UserConfigManager.getInstance().saveUserConfig(config);
				Bundle extra = new Bundle();
				extra.putInt("KEY_USER_ID", userId);
				HandlerManager.getInstance().send(2042, extra);
			}
		}
	}

	@Override
	protected int initRootLayers() {
		// Screen width and height are the two sizes given to the crop flow.
		return getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	protected int initBaseLayout() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
