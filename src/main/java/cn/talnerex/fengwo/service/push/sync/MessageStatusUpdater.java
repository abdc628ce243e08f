/*
 * Table callback that applies a new send state to the message item whose group id equals the
 * request's intId, written back by the same group id.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;

class MessageStatusUpdater implements DataTableCallback {
    final SmsStateChangeTask request;
    MessageStatusUpdater(SmsStateChangeTask request) {
        this.request = request;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter table) {
        MessageItemTableAdapter db = (MessageItemTableAdapter) table;
        MessageItem item = db.findByGroupId(String.valueOf(request.intId));
        // When no item has that group id nothing is written; the int state is narrowed to short,
        // so values outside the short range wrap.
        if (item != null) {
            item.setSendState((short) request.state);
            db.updateByGroupId(item);
        }
    }

    @Override
    public void onComplete() {

    }
}
