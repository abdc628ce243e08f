/*
 * Database callback that stores a call-result message in the sent-message table. It then posts
 * message 1000001 with the message, no ring and a scroll-to-bottom flag. Unlike
 * SaveCallMessageTask, it touches no conversation item.
 */
package cn.talnerex.fengwo.service.push;

import android.os.Bundle;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

final class SaveEventMessageTask implements DataTableCallback
{
    final PNMessage message;

    SaveEventMessageTask(PNMessage message)
    {
        this.message = message;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter)
    {
        SentMessageTable sentmsgTable = (SentMessageTable)adapter;
        // The insert comes before the notification, so listeners can read the row back.
        sentmsgTable.insertMessage(message);

        Bundle data = new Bundle();
        data.putSerializable("KEY_PN_MESSAGE", message);
        data.putBoolean("KEY_RING", false);
        data.putBoolean("KEY_FORCE_TO_BOTTOM", true);
        PcpConnectionManager.getInstance().sendMessage(1000001, data);
    }

    @Override
    public void onComplete()
    {

    }
}
