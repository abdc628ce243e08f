/*
 * Chat-background variant of the download grid, either global (user id 0) or for one user id. It
 * queries with 2, hands the user id to the adapter, tags downloads with 4097, and saves the choice
 * to the user store or to that user's config.
 */
package cn.talnerex.fengwo.Activity.other.bg_select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.adapter.GoodsImageAdapter;
import cn.talnerex.fengwo.adapter.ChatBackgroundChecker;
import cn.talnerex.fengwo.model.GoodsInfo;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.UserConfigManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天背景图下载显示界面
 *
 */
public class ChatBgDownAct extends BaseBgDownAct {

	private int userId;
	
	public static void start(Context context, int userId) {
		Intent i = new Intent(context, ChatBgDownAct.class);
		i.putExtra("KEY_USER_ID", userId);
		context.startActivity(i);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate because the base initViews calls initBaseLayout, which
		// returns this id.
		userId = getIntent().getIntExtra("KEY_USER_ID", 0);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getMessageType() {
		return 4097;
	}

	@Override
	protected GoodsImageAdapter createAdapter() {
		return new ChatBackgroundChecker(getContext());
	}

	@Override
	protected int initRootLayers() {
		return 2;
	}

	@Override
	protected void onBgListLoaded(ArrayList<GoodsInfo> list) {}

	@Override
	protected int initBaseLayout() {
		return userId;
	}

	@Override
	protected void onBgSelected(boolean isDefault, boolean isUrlRedirected, String savePath) {
		if (isDefault) {
			// The default entry is stored as the marker "DEFAULT" instead of a path.
			savePath = "DEFAULT";
		}
		
		if (userId == 0) {
			SettingsManager.getInstance().getUserStore().put("SDKEY_CHAT_BACKGROUND", savePath);
		} else {
			UserConfig config = UserConfigManager.getInstance().getUserConfig(userId);
			// Without a config for this user, nothing is saved.
			if (config != null) {
				config.setMessageBgPath(savePath);
				UserConfigManager.getInstance().saveUserConfig(config);
			}
		}
		// 2042 is sent only when the file is already on disk; a pending download skips it.
		if (!isUrlRedirected) {
			HandlerManager.getInstance().send(2042);
		}
	}

	@Override
	protected void fillExtraParams(JSONObject jsonObject) {
		try {
			// Puts the user id into the download's extra parameters.
			jsonObject.put("KEY_USER_ID", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getDefaultBgResId() {
		return DrawableIds.bg_message;
	}
}
