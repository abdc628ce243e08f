/*
 * Database callback that only inserts one message into the sent-message table. It posts no
 * notification; CallManager pairs it with SaveCallMessageTask, which does.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

final class SaveMessageTask implements DataTableCallback
{
    final PNMessage message;

    SaveMessageTask(PNMessage message)
    {
        this.message = message;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter)
    {
        SentMessageTable sentmsgTable = (SentMessageTable)adapter;
        sentmsgTable.insertMessage(message);
    }

    @Override
    public void onComplete()
    {

    }
}
