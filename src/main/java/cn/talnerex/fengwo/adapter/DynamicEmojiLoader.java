/*
 * Background task that DynamicEmojiPack submits to the thread manager. It holds the pack through
 * WeakActivityTask. It queries the TDynamicEmoji table and then posts a DynamicEmojiDisplayTask to
 * the main handler. The query callback and the display task share one ItemState: the callback
 * writes the row list into it and the display task reads it.
 */
package cn.talnerex.fengwo.adapter;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;

class DynamicEmojiLoader extends WeakActivityTask<DynamicEmojiPack> {
    final DynamicEmojiPack pack;

    DynamicEmojiLoader(DynamicEmojiPack owner, DynamicEmojiPack dynamicemojipack) {
        super(dynamicemojipack);
        this.pack = owner;
    }

    @Override
    public void run() {
        // When get() returns null, the pack is no longer reachable and the task does nothing.
        DynamicEmojiPack dynamicemojipack = get();
        if(dynamicemojipack != null) {
	        // This one object links the query step to the display step.
	        ItemState state = new ItemState();
	        ServiceClient.getInstance()
					.queryTable("TDynamicEmoji",
					new DynamicEmojiQueryCallback(this, state));
	        HandlerManager
					.getMainHandler()
					.post(new DynamicEmojiDisplayTask(this,
							dynamicemojipack, state));
        }
    }
}
