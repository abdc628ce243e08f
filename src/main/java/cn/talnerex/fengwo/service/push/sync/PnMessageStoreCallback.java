/*
 * Table callback that records a message state change, reloads the affected message and publishes
 * it as event 9. State 7 marks a received message and reloads the incoming copy with direction 0.
 * Any other state stores the send result and reloads the outgoing copy with direction 1. For state
 * 1 it also saves the user config through the owning handler. When the message JSON has ns equal
 * to 0, it sends a tip message and saves the message again.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.os.Bundle;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;
import cn.talnerex.fengwo.service.push.PushEventHub;

import org.json.JSONException;
import org.json.JSONObject;

class PnMessageStoreCallback implements DataTableCallback {
    final SmsStateChangeTask request;
    PnMessageStoreCallback(SmsStateChangeTask request) {
        this.request = request;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter table) {
        SentMessageTable db = (SentMessageTable) table;
        PNMessage pnMessage;

        // e.g. state 7 with seqId 42 updates the row by intId and smsId, then looks up seqId 42
        // with direction 0.
        if (request.state == 7) {
            db.updateReceivedState(request.intId, (short) 7, request.smsId, request.type);
            pnMessage = db.getBySeqIdAndDirection(request.seqId, 0);
        } else {
            db.updateSendResult(request.seqId, request.smsId, request.intId, request.state, request.type);
            pnMessage = db.getBySeqIdAndDirection(request.seqId, 1);
        }

        // If the reloaded message is missing, no event 9 is sent at all.
        if (pnMessage == null) {
            return;
        }

        // Only type 102 in state 3 takes request.type as the new time, set on the object that goes
        // into the bundle and written to the table.
        if (pnMessage.getShortMessageType() == 102 && request.state == 3) {
            pnMessage.setTime(request.type);
            db.updateSentTime(request.intId, (short) 7, request.smsId, request.type);
        }

        Bundle data = new Bundle();
        data.putSerializable("KEY_PN_MESSAGE", pnMessage);

        // The JSON must parse before saveUserConfig runs. A parse error skips the callback and the
        // "ns" branch, but event 9 is still dispatched below.
        if (request.state == 1) {
            try {
                JSONObject json = new JSONObject(pnMessage.getSmsJson());
                request.owner.saveUserConfig(pnMessage);

                // optInt gives -1 when ns is absent, so only an explicit 0 sends; a missing tid
                // makes getString throw and skips the send and save.
                if (json.optInt("ns", -1) == 0) {
                    String text = PNMessage.getTipContent(pnMessage);
                    RemoteApi.getInstance().sendMessage(
                            "FIRST_BLOOD",
                            json.getString("tid"), 1,
                            AccountManager.getInstance().getUserInfo().getUserId(),
                            request.intId, "", text);
                    SmsPushHandler.savePnMessage(pnMessage);
                }

            } catch (JSONException ignored) {}

        }
        PushEventHub.getInstance().send(9, data);
    }

    @Override
    public void onComplete() {

    }
}
