/*
 * Database callback that adds a call record to the conversation list. It inserts or updates the
 * item for the message's group, carrying the unread count forward. It then posts message 1000001
 * so listeners show the message, without ringing and scrolled to the bottom.
 */
package cn.talnerex.fengwo.service.push;

import android.os.Bundle;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;

final class SaveCallMessageTask implements DataTableCallback
{
    final PNMessage message;
    final MessageItem messageItem;

    SaveCallMessageTask(PNMessage message, MessageItem messageItem)
    {
        this.message = message;
        this.messageItem = messageItem;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter)
    {
        MessageItemTableAdapter messageItemTable = (MessageItemTableAdapter)adapter;
        MessageItem temporItem = messageItemTable.findByGroupId(message.getGroupId());

        // A new conversation starts with unread count 1 if the record is incoming (direction 0).
        // Otherwise the count stays at the item's default.
        if(temporItem == null)
        {
            if(messageItem.getDirection() == 0)
            {
                messageItem.setUnReadCount(1);
            }
            messageItemTable.insert(messageItem);
        }
        else
        {
            if(messageItem.getDirection() == 0)
            {
                // For example, an existing unread count of 4 becomes 5 for an incoming record and
                // stays 4 for an outgoing one.
                messageItem.setUnReadCount(temporItem.getUnReadCount() + 1);
            }
            else
            {
                messageItem.setUnReadCount(temporItem.getUnReadCount());
            }

            messageItemTable.updateByGroupId(messageItem);
        }
        Bundle data = new Bundle();
        data.putSerializable("KEY_PN_MESSAGE", message);
        data.putBoolean("KEY_RING", false);
        data.putBoolean("KEY_FORCE_TO_BOTTOM", true);
        // The listener is notified after the table write has been issued.
        PcpConnectionManager.getInstance().sendMessage(1000001, data);
    }

    @Override
    public void onComplete()
    {

    }
}
