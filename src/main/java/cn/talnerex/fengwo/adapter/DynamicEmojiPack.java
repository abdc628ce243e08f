/*
 * Emoji pager that does not record recent picks and fills its pages from the dynamic-emoji table
 * through a loader started in the constructor.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;

import cn.talnerex.fengwo.service.ThreadManager;

public class DynamicEmojiPack extends EmojiPagerAdapter {

	@Override
	protected boolean shouldRecordRecent() {
		return false;
	}

	public DynamicEmojiPack(Context context) {
		super(context);
		// Passes itself both as the owner and as the weakly held target of the loader.
		ThreadManager.getInstance().submit(new DynamicEmojiLoader(this, this));
	}
	

}
