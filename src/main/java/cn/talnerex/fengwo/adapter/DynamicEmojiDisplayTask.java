/*
 * Runs on the main thread after the dynamic-emoji query has filled the shared ItemState. It builds
 * pages from that list and then refreshes the pager.
 */
package cn.talnerex.fengwo.adapter;

import cn.talnerex.fengwo.model.ItemState;

import java.util.List;

class DynamicEmojiDisplayTask implements Runnable {
    final DynamicEmojiLoader loader;
    final DynamicEmojiPack pack;
    final ItemState result;

    DynamicEmojiDisplayTask(DynamicEmojiLoader dynamicemojiloader, DynamicEmojiPack dynamicemojipack, ItemState state) {
        super();
        this.loader = dynamicemojiloader;
        this.pack = dynamicemojipack;
        this.result = state;
    }

    @Override
    public void run() {
        // Pages are built on the loader's pack while the notify goes to the pack passed in here;
        // DynamicEmojiPack passes itself for both.
        this.loader.pack.populatePages(pack.getContext(), (List) result.data);
        pack.notifyDataSetChanged();
    }
}
