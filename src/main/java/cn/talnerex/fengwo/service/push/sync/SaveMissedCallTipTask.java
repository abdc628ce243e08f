/*
 * Adds a one-off tip to the sent-message table for the sender of a given message, unless the same
 * text is already stored for that sender.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.NotificationStarter;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;

final class SaveMissedCallTipTask implements DataTableCallback {
    final PNMessage source;

    SaveMissedCallTipTask(PNMessage pushMessage) {
        this.source = pushMessage;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter databaseTableAdapter) {
        // Any exception, including a failed cast, is swallowed, so a failure just means no tip is
        // written.
        try {
            // Read before the insert; the tip is stamped one unit after this server time.
            long serverTime = PcpConnectionManager.getInstance().getServerTime();
            SentMessageTable sentMessageTable = (SentMessageTable) databaseTableAdapter;
            int hours = NotificationStarter.getInstance().getNoteHours();

            // The text is a string resource formatted with the configured note hours, so a change
            // of hours yields different text and a fresh tip.
            String content = PNApplication.getAppContext().getString(StringResourceIds.ni_men_kai_shi_ren_shi_l_kqljdfb, hours);
            // The duplicate check on the int id plus the exact content keeps repeated calls from
            // inserting the tip twice.
            if (!sentMessageTable.hasContent(this.source.getIntId(), content)) {
                PNMessage abWordMsg = new PNMessage();
                abWordMsg.setDirection((short) 1);
                abWordMsg.setIntId(this.source.getIntId());
                abWordMsg.setSmsType((short) 1);
                abWordMsg.setMediaType(-10001);
                abWordMsg.setContent(content);
                abWordMsg.setAssist("");
                abWordMsg.setSmsId(PcpConnectionManager.getInstance().nextSequence());
                abWordMsg.setShortMessageType(-10001);
                // The group id is the sender's int id as a string, for example 12345 becomes
                // "12345".
                abWordMsg.setGroupId(String.valueOf(this.source.getIntId()));
                abWordMsg.setTimeStamp(serverTime + 1);
                sentMessageTable.insertMessage(abWordMsg);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onComplete() {
    }
}
