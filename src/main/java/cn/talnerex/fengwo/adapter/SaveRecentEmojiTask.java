/*
 * Runs off the click thread for EmojiPagerAdapter: it requests the TDynamicEmoji table, and
 * RecentEmojiSaveCallback performs the actual write.
 */
package cn.talnerex.fengwo.adapter;

import cn.talnerex.fengwo.model.NamePair;
import cn.talnerex.fengwo.service.ServiceClient;

class SaveRecentEmojiTask implements Runnable {
	final EmojiPagerAdapter   owner;
	final NamePair            emoji;
	
	
	SaveRecentEmojiTask(EmojiPagerAdapter owner, NamePair emoji) {
		this.owner = owner;
		this.emoji = emoji;
	}


	@Override
	public void run() {
		ServiceClient.getInstance().queryTable(
				"TDynamicEmoji", 
				new RecentEmojiSaveCallback(this));
	}
}
