/*
 * Full-screen pager that previews a list of MRL.Image items on a black background, opening at a
 * given position. The list and index come from the intent extras written by start; the pager's
 * adapter and page listener both receive this activity.
 */
package cn.talnerex.fengwo.Activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PicturePreviewerAct extends BaseAct  {

	ViewPager pager;
	PhotoViewAttacher photoAttacher;
	
	List<MRL.Image> pictures;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutResIds.activity_picture_previewer);

		Intent intent = getIntent();
		pictures = intent.getParcelableArrayListExtra("KEY_LIST");
		
		int index = intent.getIntExtra("KEY_POSITION", 0);

		this.pager = (ViewPager) findViewById(ViewIds.view_pager);
		this.pager.setAdapter(new PicturePagerAdapter(this));
		// Leaves a small gap of 3 dp, converted to pixels, between neighbouring pages.
		this.pager.setPageMargin(dpToPx(3.0F));

        this.pager.setOnPageChangeListener(new PagerPageChangeListener(this, this.pager));
		
		// 显示指定位置的图片
		this.pager.post(new ShowPageRunnable(this, pager, index));
	}
	

	@Override
	protected boolean handleMessage(Message msg) {
		// No messages are handled here.
		return false;
	}

	@Override
	protected boolean isTouchCloseEnabled() {
		return false;
	}

	@Override
	protected int getBackgroundResource() {
		return DrawableIds.black;
	}
	
	public static final void start(Context context, ArrayList<MRL.Image> portraits, int index) {
		// A null or empty list, or a negative index, returns without starting anything.
		if (portraits == null || portraits.size() == 0 || index < 0) { return; }
		Intent intent = new Intent(context, PicturePreviewerAct.class);
		intent.putParcelableArrayListExtra("KEY_LIST", portraits);
		intent.putExtra("KEY_POSITION", index);
		context.startActivity(intent);
	}
	
}
