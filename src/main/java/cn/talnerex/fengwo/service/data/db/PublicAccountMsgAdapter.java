/*
 * Groups an account's stored messages into MsgGroup conversations, keyed by the sort state kept in
 * the seq_id column.
 */
package cn.talnerex.fengwo.service.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.AccountMessage;
import cn.talnerex.fengwo.model.MsgGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PublicAccountMsgAdapter extends BasePublicAccountMsgAdapter {
    protected PublicAccountMsgAdapter(SQLiteDatabase database) {
        super(database);
    }

    public ArrayList<MsgGroup> getConversations(int accountId){
        ArrayList<MsgGroup> conversations = new ArrayList<MsgGroup>();
        Map<Integer, MsgGroup> map = new HashMap<Integer, MsgGroup>();
        try
        {
            // Rows come newest first by insert_dt, so messages reach each group in that order.
            Cursor cursor = query(PublicAccountMsgColumns.COLUMNS, "account_id = " + accountId, null, null, null, "insert_dt desc ");
            while (cursor.moveToNext()) {
                AccountMessage msg = fromCursor(cursor);
                // A row with top equal to 1 goes to setLatestMsg and any other row to addMessage;
                // e.g. rows (sort 1, top 1), (sort 1, top 0), (sort 2, top 0) give two groups, the
                // first with a latest message and one added message.
                if (map.get(msg.getSortState()) != null) {
                    MsgGroup group = map.get(msg.getSortState());
                    if (msg.getTop() == 1) {
                        group.setLatestMsg(msg);
                    } else {
                        group.addMessage(msg);
                    }

                } else {
                    MsgGroup group = new MsgGroup();
                    // pageNo carries the account id, and pageSize is set to 0 for every new group.
                    group.setPageNo(accountId);
                    if (msg.getTop() == 1) {
                        group.setLatestMsg(msg);
                    } else {
                        group.addMessage(msg);
                    }
                    group.setPageSize(0);
                    map.put(msg.getSortState(), group);
                }
            }
            // Groups are copied in HashMap order, so the list is not sorted by sort state or time.
            for (Map.Entry entry : map.entrySet()) {
                conversations.add((MsgGroup) entry.getValue());
            }

            cursor.close();
            return conversations;
        } catch (Exception e) {
        }

        // Any exception, including a null cursor, ends up here with the groups copied so far,
        // which is an empty list unless the failure came during the copy.
        return conversations;

    }
}
