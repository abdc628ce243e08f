/*
 * Updates stored conversation data in one of two ways, depending on the title. It then sends
 * message 2045 with MessageAct as KEY_CLASS through HandlerManager.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Bundle;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.utils.StringUtils;

class ClearMessagesTask implements Runnable {
    final SingleMessageDetailBaseAct activity;
    final String title;
    final String name;
    ClearMessagesTask(SingleMessageDetailBaseAct act, String title, String name) {
        this.activity = act;
        this.title = title;
        this.name = name;
    }

    @Override
    public void run() {
        // A non-blank title is saved as the draft of this user's conversation entry. A blank title
        // instead triggers message cleanup and a rebuild of the entry from the last remaining
        // message.
        if (!StringUtils.isBlank(title)) {
            ServiceClient.getInstance().queryTable("TMessageItem", new ConversationUpsertCallback(this));
        } else {
            final ItemState holder = new ItemState();
            // The "TPNMessage" query is issued before the "TMessageItem" one because
            // ClearMessagesCallback fills the holder that ConversationRefreshCallback reads.
            ServiceClient.getInstance().queryTable("TPNMessage", new ClearMessagesCallback(this, holder));
            ServiceClient.getInstance().queryTable("TMessageItem", new ConversationRefreshCallback(this, holder));
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CLASS", MessageAct.class);
        HandlerManager.getInstance().send(2045, bundle);
    }
}
