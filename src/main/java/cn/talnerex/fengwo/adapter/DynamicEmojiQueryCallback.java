/*
 * Reads up to 24 rows from the TDynamicEmoji table, one per pack and name pair, newest insert_dt
 * first. It converts each row through DynamicEmojiAdapter.fromCursor and stores the resulting list
 * in the shared ItemState for the display task.
 */
package cn.talnerex.fengwo.adapter;

import android.database.Cursor;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.DynamicEmojiAdapter;

import java.util.ArrayList;
import java.util.List;

class DynamicEmojiQueryCallback implements DataTableCallback {
    final ItemState result;
    final DynamicEmojiLoader loader;

    DynamicEmojiQueryCallback(DynamicEmojiLoader dynamicemojiloader, ItemState state) {
        super();
        this.loader = dynamicemojiloader;
        this.result = state;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        DynamicEmojiAdapter dynamicemojiadapter = (DynamicEmojiAdapter)adapter;
        // "group by pack, name" collapses duplicate entries. "order by insert_dt desc limit 24"
        // keeps the most recently inserted ones.
        Cursor cursor = dynamicemojiadapter.rawQuery("select * from TDynamicEmoji group by pack , name order by insert_dt desc limit 24", (String[])null);
        List list = new ArrayList();
        // A null or empty cursor still stores an empty list rather than null.
        if(cursor != null && cursor.getCount() > 0)
        {
	        // The loop advances the cursor one row at a time and adds each converted row.
	        for(; cursor.moveToNext(); list.add(DynamicEmojiAdapter.fromCursor(cursor)));
        }
        if(cursor != null)
        {
            // Closes the cursor once every row has been copied into the list.
            cursor.close();
        }
        result.data = list;
    }

    @Override
    public void onComplete() {
    }
}
