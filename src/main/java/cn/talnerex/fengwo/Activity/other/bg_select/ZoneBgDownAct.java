/*
 * Zone-background variant of the download grid: it queries with 3, passes 0 to the adapter, tags
 * downloads with 4098, and stores the choice under SDKEY_ZONE_BACKGROUND.
 */
package cn.talnerex.fengwo.Activity.other.bg_select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.adapter.GoodsImageAdapter;
import cn.talnerex.fengwo.adapter.ZoneBackgroundChecker;
import cn.talnerex.fengwo.model.GoodsInfo;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.operation.NetworkMonitor;
import cn.talnerex.fengwo.utils.FileUtils;
import cn.talnerex.fengwo.utils.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空间背景设置
 *
 */
public class ZoneBgDownAct extends BaseBgDownAct {

	private static String TAG = "ZoneBgDownAct";
	
	public static void start(Context context) {
		Intent intent = new Intent(context, ZoneBgDownAct.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.label.setText(StringResourceIds.kong_jian_bei_jing);
	}
	
	@Override
	protected GoodsImageAdapter createAdapter() {
		return new ZoneBackgroundChecker(getContext());
	}

	@Override
	protected int initRootLayers() {
		return 3;
	}

	@Override
	protected int getDefaultBgResId() {
		return DrawableIds.bg_my_space;
	}

	@Override
	protected void onBgListLoaded(ArrayList<GoodsInfo> list) {}

	@Override
	protected int initBaseLayout() {
		return 0;
	}

	@Override
	protected int getMessageType() {
		return 4098;
	}

	@Override
	protected void onBgSelected(boolean isDefault, boolean isUrlRedirected, String savePath) {
		if (isDefault) {
			// The default has no file of its own, so the bg_my_space resource is copied to the
			// zone default path and that path is used.
			InputStream in = getResources().openRawResource(DrawableIds.bg_my_space);
			savePath = SdCardManager.getZoneDefaultBackgroundPath();
			FileUtils.writeStreamToFile(in, savePath);
		}
		// Saved even while a download is still pending, so the stored path may not yet hold a
		// file.
		SettingsManager.getInstance().getUserStore().put("SDKEY_ZONE_BACKGROUND", savePath);
		// Only a file already on disk is announced with 2096 and uploaded; the upload, type 259,
		// is skipped when the blog file URL is blank.
		if (!isUrlRedirected) {
			HandlerManager.getInstance().send(2096);//此处需要上传
			String url = RemoteApi.getBlogFileUrl();
			if (!StringUtils.isBlank(url)) {
				NetworkMonitor.getInstance().submit(true, 259, url, savePath, "");
			}
		}
	}

	@Override
	protected void fillExtraParams(JSONObject jsonObject) {
		try {
			// Zone downloads always carry user id 0.
			jsonObject.put("KEY_USER_ID", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
