/*
 * Looks up this user's conversation entry, keyed by the user id as a string, and copies its draft
 * content into the title of the shared ItemState, where ChatInputLoadTask reads it.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;

class DraftLoadCallback implements DataTableCallback {
    final ChatInputLoadTask task;
    final SingleMessageDetailBaseAct activity;
    final ItemState holder;
    DraftLoadCallback(ChatInputLoadTask chatInputLoadTask, SingleMessageDetailBaseAct act, ItemState holder) {
        this.task = chatInputLoadTask;
        this.activity = act;
        this.holder = holder;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        MessageItemTableAdapter messageItemTableAdapter = (MessageItemTableAdapter) adapter;
        MessageItem item =  messageItemTableAdapter.findByGroupId(String.valueOf(activity.userId));
        // With no entry, holder.title keeps its earlier value. An existing entry's draft is copied
        // as it is, even when it is null or empty.
        if (item != null) {
            holder.title = item.getDraftContent();
        }
    }

    @Override
    public void onComplete() {}
}
