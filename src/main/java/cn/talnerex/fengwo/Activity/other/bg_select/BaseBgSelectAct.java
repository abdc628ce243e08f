/*
 * Offers camera and album as sources for a background image. Clicks start ImageSelectAct's crop
 * flow under request code 1 with the two sizes the subclass supplies, and a successful result is
 * resolved to a file path and passed to onImageSelected. Subclasses set the title and tip text and
 * attach their own gallery click handler after super.onCreate has filled the views.
 */
package cn.talnerex.fengwo.Activity.other.bg_select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.ImageSelectAct;
import cn.talnerex.fengwo.Activity.media.ImageSelectAct.Purpose;
import cn.talnerex.fengwo.Activity.media.MediaUtils;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.utils.StringUtils;

/**
 * 背景设置基类：聊天背景、空间背景
 *
 */
public abstract class BaseBgSelectAct extends BaseAct implements View.OnClickListener {

	protected ItemViews titleBar;
	
	/**
	 * Holder for the option views; its fields stay null until initViews runs in onCreate.
	 */
	protected final BgSelectViews views = new BgSelectViews(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_base_bg_select);
		initViews();
	}
	
	private void initViews() {
		titleBar = getHeader();
		views.cameraLayout = (RelativeLayout) findViewById(ViewIds.from_camera_layout);
		views.albumLayout = (RelativeLayout) findViewById(ViewIds.from_album_layout);
		views.tipView = (TextView) findViewById(ViewIds.set_global_tip);
		views.galleryLayout = (RelativeLayout) findViewById(ViewIds.from_beautiful_gallery_layout);
		views.cameraLayout.setOnClickListener(this);
		// Only camera and album get this handler; galleryLayout is wired by subclasses.
		views.albumLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.from_camera_layout) {
			// Request code 1 ties the crop result back to onActivityResult.
			ImageSelectAct.startPurposeCrop(this, 1, Purpose.CAMERA, initRootLayers(), initBaseLayout());
		} else if (id == ViewIds.from_album_layout) {
			ImageSelectAct.startPurposeCrop(this, 1, Purpose.ALBUM, initRootLayers(), initBaseLayout());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (1 == requestCode && Activity.RESULT_OK == resultCode) {
			// Blank or unresolved paths are dropped silently; data must be non-null for a
			// RESULT_OK result.
			String imagePath = MediaUtils.getImagePath(this, data.getData());
			if (!StringUtils.isBlank(imagePath)) {
				onImageSelected(imagePath);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	protected abstract void onImageSelected(String imagePath);
	
	@Override
	protected boolean handleMessage(Message message) {
		// Handles no messages.
		return false;
	}
	
	protected abstract int initRootLayers();
	
	protected abstract int initBaseLayout();
}
