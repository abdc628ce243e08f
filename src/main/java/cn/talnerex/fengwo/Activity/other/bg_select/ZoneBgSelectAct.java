/*
 * Zone-background source screen: it hides the tip, sends the gallery option to ZoneBgDownAct, and
 * turns a picked image into the stored and uploaded zone background.
 */
package cn.talnerex.fengwo.Activity.other.bg_select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.operation.NetworkMonitor;
import cn.talnerex.fengwo.utils.StringUtils;

import java.io.File;

/**
 * 空间背景设置
 *
 */
public class ZoneBgSelectAct extends BaseBgSelectAct {
	
	public static void start(Context context) {
		Intent intent = new Intent(context, ZoneBgSelectAct.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.label.setText(StringResourceIds.kong_jian_bei_jing_she_zhi);
		views.tipView.setVisibility(View.GONE);
		views.galleryLayout.setOnClickListener(new ZoneBgSelectClickListener(this));
	}

	@Override
	protected void onImageSelected(String imagePath) {
		File file = new File(imagePath);
		String destPath = SdCardManager.getZoneBackgroundPath();
		// The picked file is moved to the zone background path; on failure nothing is saved,
		// announced or uploaded.
		if (file.renameTo(new File(destPath))) {
			SettingsManager.getInstance().getUserStore().put("SDKEY_ZONE_BACKGROUND", destPath);
			HandlerManager.getInstance().send(2096);//此处需要上传
			String url = RemoteApi.getBlogFileUrl();
			// Upload as type 259 only when a blog file URL is available.
			if (!StringUtils.isBlank(url)) {
				NetworkMonitor.getInstance().submit(true, 259, url, destPath, "");
			}
		}
	}

	@Override
	protected int initRootLayers() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	protected int initBaseLayout() {
		// Both sizes passed to the crop flow are the screen width, for example 1080 and 1080 on a
		// screen 1080 pixels wide.
		return getResources().getDisplayMetrics().widthPixels;
	}
}
